/*
 * Receives a single boolean outcome from an asynchronous task.
 */
package app.callbacks

interface BooleanCallback {
    fun onResult(result: Boolean)
}
