/*
 * Loads the calls that are not done, ordered by time from latest to earliest, on a background
 * thread. It then hands the list to the optional listener on the main thread.
 */
package app.media.loader

import android.os.AsyncTask
import app.callbacks.ScheduleListCallback
import app.model.ScheduledCall

class LoadAllSchedulesTask(private val database: ScheduleRepository,
                           private val listener: ScheduleListCallback?) :
    AsyncTask<Void, Void, List<ScheduledCall>?>() {

    override fun doInBackground(vararg params: Void?): List<ScheduledCall>? {
        return database.dao.getUndone()
    }

    override fun onPostExecute(result: List<ScheduledCall>?) {
        listener?.onResult(result!!)
        super.onPostExecute(result)
    }
}
