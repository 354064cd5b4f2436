/*
 * Implements the boolean callback by ignoring the result.
 */
package app.boot

import app.callbacks.BooleanCallback

internal class NoOpBooleanCallback : BooleanCallback {
    override fun onResult(result: Boolean) {
    }
}
