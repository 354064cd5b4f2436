/*
 * Holds the service's system NotificationManager. Creating an instance immediately cancels every
 * notification the app has posted.
 */
package app.notify

import android.app.NotificationManager
import android.content.Context
import com.dranofen.fakecall2020.service.FakeCallService

class ControlNotificationManager(@JvmField val service: FakeCallService) {
    @JvmField val notificationManager: NotificationManager =
        service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    init {
        notificationManager.cancelAll()
    }

    companion object {
        private val TAG = ControlNotificationManager::class.java.simpleName
    }
}
