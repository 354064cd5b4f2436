/*
 * Loads all undone scheduled calls off the main thread. When loading finishes, it starts
 * ScheduleAlarmTask on the thread pool with that list and a no-op callback, so loading always
 * completes before the alarm pass begins.
 */
package app.boot

import android.content.Context
import android.os.AsyncTask
import app.model.ScheduledCall
import com.dranofen.fakecall2020.receiver.BootReceiver

internal class ScheduleLoadTask(
    private val receiver: BootReceiver, private val context: Context
) : AsyncTask<Void, Void, List<ScheduledCall>>() {
    override fun doInBackground(vararg params: Void): List<ScheduledCall> {
        return receiver.scheduleDao.getUndone()
    }

    override fun onPostExecute(result: List<ScheduledCall>) {
        ScheduleAlarmTask(receiver, context, NoOpBooleanCallback()).executeOnExecutor(THREAD_POOL_EXECUTOR, result)
        super.onPostExecute(result)
    }
}
