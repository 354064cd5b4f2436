package app.core.base.util.audio

import android.os.Handler
import app.prefs.AudioDataListener

/**
 * What one recording needs: where the samples go, the sample rate, who gets each buffer, the
 * flag that keeps RecordingThread reading, and the handler that gets its event codes.
 */
class RecorderConfig(
    val outputPath: String,
    val sampleRate: Int,
    val listener: AudioDataListener?
) {
    /**
     * Volatile so the recording loop sees a clear made on another thread.
     */
    @Volatile
    var recording = false
    var handler: Handler? = null
}
