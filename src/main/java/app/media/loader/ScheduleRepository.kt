/*
 * Initialises PrefsManager, gets the Room database for the application and keeps its schedule DAO.
 * Construction throws if the DAO is null.
 */
package app.media.loader

import android.app.Application
import app.prefs.PrefsManager
import app.schedule.dao.ScheduleDao
import com.dranofen.fakecall2020.data.room.SampleRoomDb

class ScheduleRepository(val application: Application) {

    val database: SampleRoomDb
    val dao: ScheduleDao

    init {
        PrefsManager.init(application)
        database = SampleRoomDb.getInstance(application)
        dao = database.scheduleDao!!
    }
}
