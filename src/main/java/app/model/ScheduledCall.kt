/*
 * Room entity for one scheduled call in the table ScheduleModel. The time is the primary key, so
 * no two calls can share a time. Only done can change after construction.
 */
package app.model

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "ScheduleModel")
class ScheduledCall(
    @JvmField @ColumnInfo
    val caller: String,
    @JvmField @ColumnInfo
    val phoneNumber: String,
    @JvmField @PrimaryKey @NonNull
    val time: Int,
    @JvmField @ColumnInfo
    val type: Int,
    @JvmField var done: Boolean,
)
