/*
 * On a broadcast, makes sure the shared Schedule_db instance exists, stores it and its schedule
 * DAO in this receiver's fields, then starts ScheduleLoadTask with this receiver and the context.
 */
package com.dranofen.fakecall2020.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import app.boot.ScheduleLoadTask
import app.schedule.dao.ScheduleDao
import com.dranofen.fakecall2020.data.room.SampleRoomDb
import lib.room.Database

class BootReceiver : BroadcastReceiver() {
    lateinit var scheduleDao: ScheduleDao
    lateinit var sampleRoomDb: SampleRoomDb


    override fun onReceive(context: Context, intent: Intent) {
        // This is the same double-checked, class-locked build as SampleRoomDb.getInstance, with
        // matching builder settings.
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
        // This throws if the database yields no DAO. Both fields are assigned before the task
        // below receives this receiver.
        scheduleDao = sampleRoomDb.scheduleDao!!
        val scheduleLoadTask = ScheduleLoadTask(this, context);
        // The task runs on the shared thread pool rather than the serial default executor, and
        // onReceive returns without waiting for it.
        scheduleLoadTask.executeOnExecutor(
            AsyncTask.THREAD_POOL_EXECUTOR
        );
    }
}
