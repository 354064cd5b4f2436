/*
 * Startup screen that seeds or repairs stored settings and then sends the user to MainActivity or
 * PolicyActivity. It waits for RecordViewModel to load pending schedules, then posts a message
 * with messageCode that the handler delivers after splashDelay. The handler picks the next screen
 * from key_AcceptPrivacy and finishes the splash. onDestroy removes that message, so a splash
 * closed before the delay ends opens nothing.
 */
package com.dranofen.fakecall2020.ui

import android.content.Intent
import android.media.RingtoneManager
import android.os.Bundle
import android.os.Handler
import android.os.Message
import androidx.lifecycle.ViewModelProvider
import app.callbacks.BooleanCallback
import app.prefs.PrefsManager
import app.ui.record.RecordViewModel
import com.dranofen.fakecall2020.R
import app.host.BaseActivity

class SplashActivity : BaseActivity() {
    /**
     * In milliseconds, counted from when the schedule load reports, not from onCreate.
     */
    val splashDelay: Long = 1000
    var viewModel: RecordViewModel? = null
    lateinit var myPreference: PrefsManager
    val messageCode = 1102
    /**
     * Any message delivered here routes onward and finishes the splash, whatever its what value
     * is.
     */
    val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // check ACCEPT_PRIVACY flag
            if (myPreference.prefs.getBoolean("key_AcceptPrivacy", false)) {
                startActivity(Intent(context, MainActivity::class.java))
                finish()
            } else {
                startActivity(Intent(this@SplashActivity, PolicyActivity::class.java))
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        viewModel = ViewModelProvider(this).get(RecordViewModel::class.java)
        myPreference = PrefsManager.getInstance(this)
        // check first time, set default value
        if (!myPreference.prefs.getBoolean("Key_FirstUse", false)) {
            myPreference.setFlag("Key_FirstUse", true)
            myPreference.setFlag("key_Vibration", true)
            myPreference.setFlag("Key_ShakeToReceiveCall", false)
            myPreference.setFlag("Key_PressPowerToActiveCall", false)
            // set default settings
            myPreference.ringTime = 30
            myPreference.curScreenStyle = 3
            myPreference.setCurrentCallerName(getString(R.string.unknown))
            myPreference.setCurrentCallerPhone("0123456789")
            try {
                // The system default ringtone is stored only if no ringtone path is set; any
                // exception here is ignored, leaving ringtonePath as it was.
                if (myPreference.ringtonePath.isEmpty()) {
                    val uri = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE)
                    myPreference.ringtonePath = uri.toString()
                }
            } catch (ignored: Exception) {

            }
        } else {
            // Later launches only reset negative values to the first-use defaults: screen style 3
            // and ring time 30.
            if (myPreference.curScreenStyle < 0) {
                myPreference.curScreenStyle = 3
            }
            if (myPreference.ringTime < 0) {
                myPreference.ringTime = 30
            }
        }
        // Routing waits for the schedule load, and the Boolean result is ignored, so true and
        // false both continue to the next screen.
        viewModel!!.loadPendingSchedules(object : BooleanCallback {
            override fun onResult(result: Boolean) {
                // A splash left before the load ends opens nothing; onDestroy drops a sent message.
                if (isDestroyed) return
                val msg = handler.obtainMessage()
                handler.obtainMessage(messageCode)
                msg.what = messageCode
                // The message reaches handleMessage splashDelay ms later unless onDestroy removes
                // it first.
                handler.sendMessageDelayed(msg, splashDelay)

            }
        })
    }

    override fun onDestroy() {
        // Pending messages are removed before super.onDestroy so that no route runs against a
        // destroyed activity.
        handler.removeMessages(messageCode)
        super.onDestroy()
    }

}
