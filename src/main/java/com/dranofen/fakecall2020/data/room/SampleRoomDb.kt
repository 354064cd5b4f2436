/*
 * Keeps one shared handle to the Schedule_db database and exposes its schedule DAO. getInstance
 * fills the public volatile field lazily under a class-level lock, and the receivers fill the same
 * field with the same builder settings, so whichever caller runs first creates the instance that
 * the others reuse.
 */
package com.dranofen.fakecall2020.data.room

import android.content.Context
import app.schedule.dao.ScheduleDao
import lib.room.Database

abstract class SampleRoomDb : Database() {

    abstract val scheduleDao: ScheduleDao?

    companion object {

        @JvmField
        @Volatile
        var instance: SampleRoomDb? = null

        /**
         * The one Schedule_db database, built on first use the same way as in the receivers.
         */
        @JvmStatic
        fun getInstance(context: Context): SampleRoomDb {
            // The unlocked check skips the lock once the database is built, and the check inside
            // the lock stops two racing callers from both building it.
            if (instance == null) {
                synchronized(SampleRoomDb::class.java) {
                    if (instance == null) {
                        val builder = Database.databaseBuilder(
                            context.applicationContext,
                            SampleRoomDb::class.java, "Schedule_db"
                        )
                        builder.requireMigration = false
                        builder.allowDestructiveMigrationOnDowngrade = true
                        instance = builder.build()
                    }
                }
            }
            return instance!!
        }

    }

}
