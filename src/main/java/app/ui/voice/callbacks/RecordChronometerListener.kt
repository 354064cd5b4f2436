package app.ui.voice.callbacks

import android.annotation.SuppressLint
import android.widget.Chronometer
import com.dranofen.fakecall2020.R.id as ViewIds
import com.dranofen.fakecall2020.ui.voiceandringtone.RecordActivity

/**
 * Listener that updates the [Chronometer] time display during recording.
 *
 * This listener formats the time text based on length to ensure consistent display.
 *
 * @param activity The [RecordActivity] instance hosting the recording UI.
 */
@SuppressLint("SetTextI18n")
class RecordChronometerListener(private val activity: RecordActivity) :
    Chronometer.OnChronometerTickListener {

    /**
     * Called every tick to update the Chronometer's text display.
     *
     * Formats the displayed time string by prefixing zeros to ensure
     * consistent length for display purposes.
     *
     * @param chronometer The [Chronometer] view being updated.
     */
    override fun onChronometerTick(chronometer: Chronometer) {
        val time = chronometer.text.toString()
        // The chronometer shows "MM:SS" (5 characters) or "H:MM:SS" (7 characters); both are
        // padded to "HH:MM:SS", e.g. "04:12" becomes "00:04:12" and "1:04:12" becomes "01:04:12".
        // Other lengths are left as they are.
        when (time.length) {
            5 -> activity.findViewById<Chronometer>(ViewIds.chronometer).text = "00:$time"
            7 -> activity.findViewById<Chronometer>(ViewIds.chronometer).text = "0$time"
        }
    }

}
