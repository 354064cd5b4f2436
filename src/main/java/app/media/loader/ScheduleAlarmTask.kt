/*
 * Goes through a list of scheduled calls on a background thread. Calls whose time has passed are
 * marked done and saved. Calls still in the future have their alarm cancelled and then scheduled
 * again. When the list is finished, true goes to the optional callback on the main thread.
 */
package app.media.loader

import android.content.Context
import android.os.AsyncTask
import app.callbacks.BooleanCallback
import app.model.ScheduledCall
import app.resources.alarm.AlarmScheduler
import java.util.Date

class ScheduleAlarmTask(private val repository: ScheduleStore,
                        private val context: Context,
                        private val callback: BooleanCallback?) : AsyncTask<List<ScheduledCall>?, Void, Boolean>() {

    override fun doInBackground(vararg params: List<ScheduledCall>?): Boolean? {
        val scheduledCalls = params[0]
        // Time is compared in whole seconds since the epoch, so a call stored as 1000 counts as
        // past once the clock reads 1000000 ms.
        val currentTime = (Date().time / 1000).toInt()
        for (i in 0 until scheduledCalls!!.size) {
            // A call set for exactly the current second counts as past.
            if (currentTime >= scheduledCalls[i].time) {
                scheduledCalls[i].done = true
                repository.dao.update(scheduledCalls[i])
            } else {
                //alarm
                AlarmScheduler.cancel(context, scheduledCalls[i].time)
                // The trigger is the stored time multiplied by 1000L, which makes it a Long. For
                // example, 1700000000 seconds becomes 1700000000000 ms without overflowing Int.
                AlarmScheduler.schedule(context,
                    scheduledCalls[i].time,
                    scheduledCalls[i].time * 1000L)
            }
        }
        return true
    }

    override fun onPostExecute(result: Boolean?) {
        callback?.onResult(result!!)
        super.onPostExecute(result)
    }
}
