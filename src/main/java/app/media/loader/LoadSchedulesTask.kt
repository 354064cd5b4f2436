/*
 * Loads the calls that are not done from the store. It then starts a ScheduleAlarmTask on the
 * thread pool executor to process that list, passing the same listener along.
 */
package app.media.loader

import android.os.AsyncTask
import app.callbacks.BooleanCallback
import app.model.ScheduledCall

class LoadSchedulesTask(private val repository: ScheduleStore,
                        private val listener: BooleanCallback?) :
    AsyncTask<Void, Void, List<ScheduledCall>>() {

    override fun doInBackground(vararg params: Void?): List<ScheduledCall> {
        return repository.dao.getUndone()
    }

    override fun onPostExecute(result: List<ScheduledCall>) {
        // The listener must be non-null here, because it is asserted before the next task is
        // built.
        ScheduleAlarmTask(repository, repository.application, listener!!).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, result)
        super.onPostExecute(result)
    }
}
