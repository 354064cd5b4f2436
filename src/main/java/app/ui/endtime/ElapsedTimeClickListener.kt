/*
 * Passes a row click to the adapter's clickCallback as the bound position and the clicked view's
 * id.
 */
package app.ui.endtime

import android.view.View

class ElapsedTimeClickListener (private val adapter: ScheduleTimeAdapter,
                                private val position: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.clickCallback.onResult(position, v!!.id)
    }

}
