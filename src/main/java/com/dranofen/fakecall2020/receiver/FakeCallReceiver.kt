/*
 * On a broadcast, makes sure the shared database and PrefsManager singletons exist, opens
 * CallingActivity, then acts on the integer TYPE extra. Types 1 and 2 store a new ScheduledCall
 * built from the current name and phone in preferences, while type 0 hands the CODE extra to
 * ScheduleFetchTask. Both branches run on the AsyncTask thread pool after the lateinit fields are
 * set.
 */
package com.dranofen.fakecall2020.receiver

import android.annotation.SuppressLint
import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import app.boot.ScheduleFetchTask
import app.callbacks.BooleanCallback
import app.model.ScheduledCall
import app.prefs.PrefsManager
import app.schedule.dao.ScheduleDao
import com.dranofen.fakecall2020.data.room.SampleRoomDb
import com.dranofen.fakecall2020.ui.call.CallingActivity
import lib.room.Database
import java.util.Date

class FakeCallReceiver : BroadcastReceiver() {
    lateinit var scheduleDao: ScheduleDao
    lateinit var sampleRoomDb: SampleRoomDb
    lateinit var myPreference: PrefsManager
    /**
     * Inserts the call through scheduleDao on a pool thread, then reports true on the main thread,
     * and a null callback is skipped. scheduleDao must be assigned first, as onReceive does.
     */
    fun insertSchedule(scheduledCall: ScheduledCall, callback: BooleanCallback?) {
        @SuppressLint("StaticFieldLeak")
        val insertTask: AsyncTask<ScheduledCall, Any, Boolean?> =
            object : AsyncTask<ScheduledCall, Any, Boolean?>() {
                override fun doInBackground(vararg tasks: ScheduledCall?): Boolean? {
                    val task = tasks[0]
                    scheduleDao.insert(task!!)
                    return true
                }

                override fun onPostExecute(result: Boolean?) {
                    // doInBackground only ever returns true, so the !! here does not throw.
                    callback?.onResult(result!!)
                    super.onPostExecute(result)
                }
            }
        insertTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, scheduledCall)
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (SampleRoomDb.instance == null) {
            synchronized(SampleRoomDb::class.java) {
                if (SampleRoomDb.instance == null) {
                    val builder = Database.databaseBuilder(
                        context.applicationContext,
                        SampleRoomDb::class.java, "Schedule_db"
                    )
                    builder.requireMigration = false
                    builder.allowDestructiveMigrationOnDowngrade = true
                    SampleRoomDb.instance = builder.build()
                }
            }
        }
        sampleRoomDb = SampleRoomDb.instance!!
        scheduleDao = sampleRoomDb.scheduleDao!!
        if (PrefsManager.instance == null) {
            PrefsManager.instance = PrefsManager(context)
        }
        myPreference = PrefsManager.instance!!
        val intent1 = Intent(context, CallingActivity::class.java)
        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // NEW_TASK is needed to start an activity from a receiver's context. CLEAR_TOP with
        // SINGLE_TOP reuses a CallingActivity already on top instead of stacking another one.
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        val bundle = Bundle()
        val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // Data is true when the keyguard is not in restricted input mode, that is, when the device
        // is unlocked.
        bundle.putBoolean("Data", !keyguardManager.inKeyguardRestrictedInputMode())
        intent1.putExtras(bundle)
        context.startActivity(intent1)
        // CallingActivity has already been started here, so an intent without extras throws only
        // after the screen opens.
        val extras = intent.extras!!
        // A missing TYPE reads as 0 and takes the fetch branch. Values other than 0, 1 and 2 do
        // nothing more.
        val type = extras.getInt("TYPE")
        if (type == 2 || type == 1) {
            val name = myPreference.curName
            val phone = myPreference.curPhone
            // This gives epoch seconds: for example, 1,700,000,000,123 ms becomes 1,700,000,000.
            val curTime = (Date().time / 1000).toInt()
            val scheduledCall = ScheduledCall(name, phone, curTime, type, true)
            insertSchedule(scheduledCall, EmptyCallback())
        } else if (type == 0) {
            // CODE also reads as 0 when it is absent.
            val id = extras.getInt("CODE")
            val scheduleFetchTask = ScheduleFetchTask(this)
            scheduleFetchTask.executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR,
                id
            )
        }
    }
}
