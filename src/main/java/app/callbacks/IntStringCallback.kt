package app.callbacks

/**
 * Callback carrying the id of the button clicked and a name.
 */
interface IntStringCallback {
    fun onResult(viewId: Int, name: String)
}
