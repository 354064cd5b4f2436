package app.callbacks

/**
 * Receives a time value as a long.
 */
internal interface LongCallback {
    fun onResult(time: Long)
}
