/*
 * Schedules and cancels exact wake-up alarms that broadcast to FakeCallReceiver. Both schedule()
 * and cancel() build their PendingIntent through pendingIntent(), so a cancel matches the alarm
 * set for the same id.
 */
package app.resources.alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.dranofen.fakecall2020.receiver.FakeCallReceiver

/**
 * Exact alarms that broadcast a scheduled call to FakeCallReceiver (TYPE 0, CODE = the call's id,
 * its time in seconds).
 */
object AlarmScheduler {

    @JvmStatic
    fun schedule(context: Context, id: Int, millis: Long) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // RTC_WAKEUP reads millis as wall-clock epoch time and wakes the device. A second schedule
        // with the same id replaces the earlier alarm.
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, millis, pendingIntent(context, id))
    }

    @JvmStatic
    fun cancel(context: Context, id: Int) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(pendingIntent(context, id))
    }

    private fun pendingIntent(context: Context, id: Int): PendingIntent {
        val intent = Intent(context, FakeCallReceiver::class.java)
            .putExtra("TYPE", 0)
            .putExtra("CODE", id)
        // The id is the request code, so each id has its own PendingIntent. FLAG_UPDATE_CURRENT
        // replaces the extras of an existing one.
        return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }
}
