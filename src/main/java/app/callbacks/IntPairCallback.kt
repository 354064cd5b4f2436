package app.callbacks

/**
 * Callback carrying two integer results.
 */
interface IntPairCallback {
    fun onResult(a: Int, b: Int)
}
