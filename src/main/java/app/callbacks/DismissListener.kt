/*
 * Notified with no arguments when something is dismissed.
 */
package app.callbacks

interface DismissListener {
    fun onDismiss()
}
