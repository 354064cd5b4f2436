/*
 * Saves a call scheduled a given number of milliseconds from now, using the caller name and phone
 * stored in the fragment's preferences. The record is written by UpdateScheduleTask on the thread
 * pool. Once the task reports back, whatever its result, an alarm is scheduled and all schedules
 * are reloaded, which updates the fragment's list.
 */
package app.ui.schedulelist

import android.os.AsyncTask
import app.callbacks.BooleanCallback
import app.callbacks.LongCallback
import app.media.loader.UpdateScheduleTask
import app.model.ScheduledCall
import com.dranofen.fakecall2020.ui.schedule.ScheduleFragment
import app.resources.alarm.AlarmScheduler
import java.util.Date

class ScheduleCreateListener(private val fragment: ScheduleFragment) : LongCallback {
    /**
     * delay is milliseconds from now. time is stored in whole seconds, dropping the remainder, so
     * 30500 ms adds 30 s.
     */
    override fun onResult(delay: Long) {
        val schedule = ScheduledCall(
            caller = fragment.preferences.curName,
                phoneNumber = fragment.preferences.curPhone,
                time = ((Date().time + delay) / 1000).toInt(),
                type = 0,
                done = false
        )

        UpdateScheduleTask(fragment.viewModel.repository,
            object : BooleanCallback {
                override fun onResult(result: Boolean) {
                    // The seconds value is passed as the first argument and converted back to
                    // milliseconds for the second. The 1000L keeps the product in Long so it
                    // cannot overflow Int.
                    AlarmScheduler.schedule(fragment.activity!!,
                            schedule.time,
                            schedule.time * 1000L)
                    fragment.viewModel.loadAllSchedules()
                }
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, schedule)

    }

}
