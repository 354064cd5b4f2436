/*
 * Adapts a Kotlin lambda to View.OnClickListener, passing along the clicked view.
 */
package app.ui

import android.view.View

class ViewClickAdapter(private val action: (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        action.invoke(v)
    }
}
