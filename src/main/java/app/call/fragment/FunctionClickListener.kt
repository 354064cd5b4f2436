/*
 * Adapts a lambda to View.OnClickListener, handing it each clicked view asserted non-null.
 */
package app.call.fragment

import android.view.View

class FunctionClickListener(val callback: (View)->Unit)
    : View.OnClickListener{
    override fun onClick(v: View?) {
        handleClickEvent(v)
    }

    private fun handleClickEvent(v: View?){
        callback(v!!)
    }
}
