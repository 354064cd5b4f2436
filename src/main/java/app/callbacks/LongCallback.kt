/*
 * Receives a single long value named time.
 */
package app.callbacks

interface LongCallback {
    fun onResult(time: Long)
}
