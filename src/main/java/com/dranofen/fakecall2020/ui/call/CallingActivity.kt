package com.dranofen.fakecall2020.ui.call

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.os.Vibrator
import android.view.WindowManager
import app.activity.BaseCallActivity
import app.activity.CallCountdownTimer
import app.activity.StartActivityAction
import app.audio.AudioPlayer
import app.call.fragment.BaseCallFragment
import app.call.fragment.CallingFragment
import app.call.fragment.IosCallFragment
import app.device.cancelVibration
import com.dranofen.fakecall2020.ui.App
import java.util.concurrent.atomic.AtomicInteger

/**
 * The fake call: rings on the stored screen style until it is answered, declined or the ring time
 * runs out; once answered it plays the stored voice and counts the seconds.
 */
class CallingActivity : BaseCallActivity() {

    /** 0 ringing, 1 talking, 5 over (no end screen then). */
    val callStatus = AtomicInteger(0)
    var elapsedSeconds = 0
    private var answeredAt = 0L
    lateinit var callManager: CallManager
    var fragment: BaseCallFragment? = null
    private var ringtonePlayer: MediaPlayer? = null
    private var countdownTimer: CallCountdownTimer? = null
    private val handler = Handler(Looper.getMainLooper())
    private val secondTicker = object : Runnable {
        override fun run() {
            elapsedSeconds++
            fragment?.setCallStatus(elapsedSeconds)
            // Ticks are anchored to answeredAt rather than chained delays, so they don't drift.
            // Answered at 10000 ms, the third tick is due at 13000 however late the earlier ones
            // ran.
            handler.postAtTime(this, answeredAt + (elapsedSeconds + 1) * 1000L)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // "Data" is true for a preview and for a call that comes while the phone is unlocked.
        val screenOn = intent.getBooleanExtra("Data", false)
        // The lock-screen and wake flags are added only when the screen was not already on.
        if (!screenOn) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                    or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        callManager = CallManager(this)
        // Screen style 7 gets IosCallFragment, which alone is told screenOn. Every other style
        // gets CallingFragment.
        fragment = if (settings.curScreenStyle == 7) {
            IosCallFragment().apply { arguments = Bundle().apply { putBoolean("KEY_SCREEN_ON", screenOn) } }
        } else {
            CallingFragment()
        }
        // The call screen replaces the whole content view.
        supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment!!).commit()
        startRinging()
        // ringTime is in seconds: 30 gives a 30000 ms countdown ticking every 1000 ms.
        countdownTimer = CallCountdownTimer(this, settings.ringTime * 1000L, 1000)
        countdownTimer!!.start()
    }

    private fun startRinging() {
        val path = settings.ringtonePath
        if (path.isNotEmpty()) {
            try {
                // prepareAsync keeps loading off the main thread. Playback starts once prepared
                // and loops until released.
                ringtonePlayer = MediaPlayer().apply {
                    setAudioStreamType(AudioManager.STREAM_RING)
                    setDataSource(this@CallingActivity, Uri.parse(path))
                    isLooping = true
                    setOnPreparedListener { it.start() }
                    prepareAsync()
                }
            } catch (e: Exception) {
                // A ringtone that can't be set up leaves the call silent. Vibration below still
                // starts if it is on.
                stopRinging()
            }
        }
        if (settings.isVibration) {
            val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            // The pattern has no delay, 1000 ms on, 1000 ms off, and repeats from index 0 until
            // cancelled.
            vibrator.vibrate(longArrayOf(0, 1000, 1000), 0)
        }
    }

    fun stopRinging() {
        ringtonePlayer?.release()
        // Nulling the player makes a second stopRinging a no-op for the player.
        ringtonePlayer = null
        cancelVibration()
    }

    fun cancelTimer() {
        countdownTimer?.cancel()
        handler.removeCallbacks(secondTicker)
    }

    fun answerCall() {
        // Ringing and the ring countdown stop before the status turns to talking.
        stopRinging()
        countdownTimer?.cancel()
        callStatus.set(1)
        val voice = settings.prefs.getString("key_VoicePath", "")!!
        if (voice.isNotEmpty()) {
            callManager.player.play(voice, null)
        }
        enableSpeaker()
        // uptimeMillis is the clock postAtTime uses, so answeredAt and the tick times agree.
        answeredAt = SystemClock.uptimeMillis()
        handler.postAtTime(secondTicker, answeredAt + 1000)
    }

    /** Declined or unanswered: the call is over without an end screen. */
    fun endCall() {
        callStatus.set(5)
        cancelTimer()
        stopRinging()
        callManager.release()
        finish()
    }

    /** Turns the speakerphone on or off as the screen's speaker button shows. */
    fun enableSpeaker() {
        // With no fragment the speaker is turned off.
        callManager.audioManager.isSpeakerphoneOn = fragment?.speakerOn ?: false
    }

    /** Opens another screen through the App's ad gate. */
    inline fun <reified T : Activity> startActivity(bundle: Bundle) {
        // Reified T supplies the class for the Intent. The action is only handed to App here, not
        // started.
        val action = StartActivityAction(this, Intent(this, T::class.java).putExtras(bundle))
        val app = application as App
        app.setToggleCallback(action)
        app.toggleManager.register(action)
    }

    override fun onDestroy() {
        // Cleanup repeats here, so leaving without endCall still stops sound, vibration and both
        // timers.
        cancelTimer()
        stopRinging()
        callManager.release()
        super.onDestroy()
    }
}

/**
 * The call's audio: the voice played in call mode, and the mode put back once the call is over.
 */
class CallManager(context: Context) {
    val player = AudioPlayer(context, true)
    val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    fun release() {
        // Releasing the call-mode player also puts the audio mode back to normal.
        player.releasePlayer()
        // Speakerphone is forced off so it does not stay on after the call.
        audioManager.isSpeakerphoneOn = false
    }
}
