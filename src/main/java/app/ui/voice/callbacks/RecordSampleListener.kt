package app.ui.voice.callbacks

import app.prefs.AudioDataListener
import com.dranofen.fakecall2020.ui.voiceandringtone.RecordActivity

/**
 * Callback that receives raw audio sample data and forwards it to [RecordActivity].
 */
class RecordSampleListener(private val activity: RecordActivity) : AudioDataListener {
    /**
     * Called when new audio sample data is available.
     * <p>
     * Receives a buffer of audio samples and forwards them to the parent activity.
     * </p>
     *
     * @param buffer An array of short values representing the audio samples.
     * @param read The number of valid samples in the buffer.
     */
    override fun onAudioData(buffer: ShortArray, read: Int) {
        // Update the visualizer with the new audio samples
        RecordActivity.updateVisualizer(activity, buffer, read)
    }

}
