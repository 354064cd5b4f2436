/*
 * Looks up the scheduled call stored for a given time off the main thread. On the main thread it
 * marks that call done and saves it through the receiver, ignoring the outcome. A null lookup
 * result changes nothing.
 */
package app.boot

import android.os.AsyncTask
import app.model.ScheduledCall
import com.dranofen.fakecall2020.receiver.FakeCallReceiver

internal class ScheduleFetchTask(private val receiver: FakeCallReceiver) : AsyncTask<Int, Void, ScheduledCall?>() {
    override fun doInBackground(vararg params: Int?): ScheduledCall? {
        // The single Int parameter must be supplied and non-null, or the assertion throws.
        return receiver.scheduleDao.getByTime(params[0]!!)
    }

    override fun onPostExecute(result: ScheduledCall?) {
        result?.apply {
            done = true
            receiver.insertSchedule(this, NoOpInsertCallback())
        }
        super.onPostExecute(result)
    }
}
