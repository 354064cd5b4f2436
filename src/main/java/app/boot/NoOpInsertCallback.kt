/*
 * Implements the boolean callback by discarding the result.
 */
package app.boot

import app.callbacks.BooleanCallback

class NoOpInsertCallback : BooleanCallback {
    override fun onResult(result: Boolean) {

    }
}
