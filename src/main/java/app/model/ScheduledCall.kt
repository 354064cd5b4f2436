package app.model

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The time in epoch seconds is the primary key, so two calls cannot share a second.
 */
@Entity(tableName = "ScheduleModel")
class ScheduledCall(
    @ColumnInfo
    val caller: String,
    @ColumnInfo
    val phoneNumber: String,
    @PrimaryKey @NonNull
    val time: Int,
    @ColumnInfo
    val type: Int,
    var done: Boolean,
)
