/*
 * Ignores the result, for callers that need a callback but no follow-up.
 */
package com.dranofen.fakecall2020.receiver

import app.callbacks.BooleanCallback

class EmptyCallback : BooleanCallback {
    override fun onResult(isSuccess: Boolean) {

    }
}
