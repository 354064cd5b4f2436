package app.callbacks

/**
 * Callback carrying an integer result and a url string.
 */
interface IntStringCallback {
    fun onResult(res: Int, url: String)
}
