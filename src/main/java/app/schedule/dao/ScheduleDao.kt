package app.schedule.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.model.ScheduledCall

/**
 * Table name is ScheduleModel, matching the entity's tableName.
 */
@Dao
interface ScheduleDao {

    @Delete
    fun delete(schedule: ScheduledCall)

    /**
     * Pending calls, newest time first.
     */
    @Query("Select * from ScheduleModel where done = 0 order by time DESC")
    fun getUndone(): List<ScheduledCall>

    /**
     * Completed calls, newest time first.
     */
    @Query("Select * from ScheduleModel where done = 1 order by time DESC")
    fun getDone(): List<ScheduledCall>

    /**
     * Rows are matched by time, the primary key.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(schedule: ScheduledCall)

    /**
     * Stores a call, replacing the row of the same time.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(schedule: ScheduledCall): Long

    /**
     * The call set for this time, or null.
     */
    @Query("Select * from ScheduleModel where time = :time")
    fun getByTime(time: Int): ScheduledCall?
}
