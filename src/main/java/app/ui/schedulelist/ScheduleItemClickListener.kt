package app.ui.schedulelist

import android.os.AsyncTask
import app.callbacks.BooleanCallback
import app.callbacks.IntPairCallback
import app.media.loader.DeleteScheduleTask
import app.model.ScheduledCall
import app.resources.alarm.AlarmScheduler

class ScheduleItemClickListener (private val fragment: BaseListFragment,
                                 private val items: List<ScheduledCall>) : IntPairCallback {
    /**
     * position is the row within items. viewId is not used.
     */
    override fun onResult(position: Int, viewId: Int) {
        DeleteScheduleTask(fragment.viewModel.repository,
            object : BooleanCallback{
                override fun onResult(result: Boolean) {
                    // Runs after the delete task whatever its result. Only entries not marked done
                    // go through AlarmScheduler.cancel, and the list is reloaded in every case.
                    if (! items[position].done)
                        AlarmScheduler.cancel(fragment.activity!!, items[position].time)
                    fragment.reloadData()
                }
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, items[position])
    }

}
