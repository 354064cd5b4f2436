package app.media.loader

import android.os.AsyncTask
import app.callbacks.BooleanCallback
import app.model.ScheduledCall

class UpdateScheduleTask(private val database: ScheduleRepository,
                         private val listener: BooleanCallback?) :
    AsyncTask<ScheduledCall, Void, Boolean>() {

    /**
     * Only the first argument is stored (a new row, or the one of the same time replaced); a
     * missing or null one throws.
     */
    override fun doInBackground(vararg params: ScheduledCall?): Boolean {
        database.dao.insert(params[0]!!)
        return true
    }

    /**
     * Always reports true, since failures throw before here.
     */
    override fun onPostExecute(result: Boolean?) {
        listener?.onResult(result!!)
        super.onPostExecute(result)
    }
}
