package app.callbacks

/**
 * Callback carrying a row position and the id of the view clicked in it.
 */
interface IntPairCallback {
    fun onResult(position: Int, viewId: Int)
}
