package com.dranofen.fakecall2020.data.room

import app.schedule.dao.ScheduleDao
import f.y.g_2

abstract class SampleRoomDb : g_2() {

    abstract val scheduleDao: ScheduleDao?

    companion object {

        // Shared lazily created database; volatile so the double-checked creation in the receivers
        // sees a fully published instance.
        @JvmField
        @Volatile
        var instance: SampleRoomDb? = null

    }

}
