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
     * l is milliseconds from now. time is stored in whole seconds, dropping the remainder, so
     * 30500 ms adds 30 s.
     */
    override fun onResult(l: Long) {
        val d = Date()
        val s = ScheduledCall(
            caller = fragment.preferences.curName,
                phoneNumber = fragment.preferences.curPhone,
                time = ((d.time + l) / 1000).toInt(),
                type = 0,
                done = false
        )

        UpdateScheduleTask(fragment.viewModel.repository,
            object : BooleanCallback {
                override fun onResult(z: Boolean) {
                    // The Long multiplier makes the product Long. As an Int, epoch seconds times
                    // 1000 would overflow.
                    AlarmScheduler.schedule(fragment.activity!!,
                            s.time,
                            s.time * 1000.toLong())
                    // Reloads every schedule after saving, whatever the task result.
                    fragment.viewModel.loadAllSchedules()
                }
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, s)

    }

}
