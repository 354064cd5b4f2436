/*
 * Splits a list of scheduled calls on a background thread by their time in seconds. Entries
 * already due are marked done and written back through the receiver's DAO. Later entries get an
 * alarm. The optional callback then receives the result on the main thread.
 */
package app.boot

import android.content.Context
import android.os.AsyncTask
import app.callbacks.BooleanCallback
import app.model.ScheduledCall
import com.dranofen.fakecall2020.receiver.BootReceiver
import app.resources.alarm.AlarmScheduler
import java.util.Date

internal class ScheduleAlarmTask(
    private val receiver: BootReceiver, private val context: Context,
    private val callback: BooleanCallback?
) : AsyncTask<List<ScheduledCall>, Void, Boolean>() {
    override fun doInBackground(vararg params: List<ScheduledCall>): Boolean {
        val list = params[0]
        // Current time in whole seconds as an Int, compared against each entry's time.
        val currentTime = (Date().time / 1000).toInt()
        // past schedules are marked done, future ones get an alarm
        for (i in list.indices) {
            // An equal time counts as due: at currentTime 1000, an entry at 1000 is marked done
            // and an entry at 1060 is scheduled.
            if (currentTime >= list[i].time) {
                list[i].done = true
                receiver.scheduleDao.insert(list[i])
            } else AlarmScheduler.schedule(context, list[i].time, list[i].time * 1000.toLong())
        }
        return true
    }

    override fun onPostExecute(result: Boolean?) {
        // doInBackground always returns true, so the non-null assertion holds.
        callback?.onResult(result!!)
        super.onPostExecute(result)
    }
}
