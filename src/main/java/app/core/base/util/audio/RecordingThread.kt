package app.core.base.util.audio

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Records 16-bit mono PCM from the microphone at the config's rate while its recording flag holds,
 * hands each buffer to its listener and writes the samples to its output file, behind a WAV header
 * so that the media player can open the file. The handler gets MSG_STARTED, then MSG_FINISHED, or
 * one of the error codes.
 */
class RecordingThread(private val config: RecorderConfig) : Thread() {

    init {
        // Raised here, not in run(), so the caller's check sees a running take at once.
        config.recording = true
    }

    override fun run() {
        val rate = config.sampleRate
        // A negative result means the rate or format is unsupported, so recording cannot start.
        val minBytes = AudioRecord.getMinBufferSize(rate, CHANNEL, ENCODING)
        if (minBytes <= 0) return finish(ERROR_BUFFER_SIZE)
        // Twice the minimum gives slack when a read comes late.
        val record = AudioRecord(MediaRecorder.AudioSource.MIC, rate, CHANNEL, ENCODING, minBytes * 2)
        if (record.state != AudioRecord.STATE_INITIALIZED) {
            record.release()
            return finish(ERROR_INIT)
        }
        // setLength(0) drops an older take; the 44 zero bytes hold the header's place until the
        // data size is known.
        val out = try {
            RandomAccessFile(config.outputPath, "rw").apply { setLength(0); write(ByteArray(HEADER_SIZE)) }
        } catch (e: IOException) {
            record.release()
            return finish(ERROR_FILE)
        }
        // Two bytes per 16-bit sample, so 3584 bytes give a 1792-sample buffer.
        val buffer = ShortArray(minBytes / 2)
        val bytes = ByteBuffer.allocate(buffer.size * 2).order(ByteOrder.LITTLE_ENDIAN)
        var code = MSG_FINISHED
        try {
            record.startRecording()
            if (record.recordingState != AudioRecord.RECORDSTATE_RECORDING) {
                code = ERROR_START
            } else {
                config.handler?.sendEmptyMessage(MSG_STARTED)
                while (config.recording) {
                    // A read may return fewer samples than the buffer holds; only the first read
                    // are passed on and written.
                    val read = record.read(buffer, 0, buffer.size)
                    if (read < 0) {
                        code = ERROR_READ
                        break
                    }
                    config.listener?.onAudioData(buffer, read)
                    bytes.clear()
                    // WAV data is little-endian, so the samples go through the ordered buffer, not
                    // straight out.
                    bytes.asShortBuffer().put(buffer, 0, read)
                    out.write(bytes.array(), 0, read * 2)
                }
            }
        } catch (e: IOException) {
            code = ERROR_WRITE
        } catch (e: IllegalStateException) {
            code = ERROR_START
        } finally {
            // Cleared in finally so callers see the take end even after an exception.
            config.recording = false
            // stop() only when recording actually started.
            if (record.recordingState == AudioRecord.RECORDSTATE_RECORDING) record.stop()
            record.release()
        }
        try {
            writeHeader(out, rate)
            out.close()
        } catch (e: IOException) {
            // A failed header or close only replaces a clean finish; an earlier error code is
            // kept.
            if (code == MSG_FINISHED) code = ERROR_CLOSE
        }
        finish(code)
    }

    /**
     * Also clears the flag, for the early returns that never reach the loop.
     */
    private fun finish(code: Int) {
        config.recording = false
        config.handler?.sendEmptyMessage(code)
    }

    /** Fills the 44-byte RIFF/WAVE header for the samples written after it. */
    private fun writeHeader(out: RandomAccessFile, rate: Int) {
        // 32,000 samples give dataSize 64,000 and a RIFF size of 64,036.
        val dataSize = (out.length() - HEADER_SIZE).toInt()
        val header = ByteBuffer.allocate(HEADER_SIZE).order(ByteOrder.LITTLE_ENDIAN)
        header.put("RIFF".toByteArray()).putInt(36 + dataSize).put("WAVE".toByteArray())
        // Chunk size 16, format 1 (PCM), one channel.
        header.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1)
        // Byte rate is rate × 2 for mono 16-bit: 44,100 Hz gives 88,200; block align 2, 16 bits.
        header.putInt(rate).putInt(rate * 2).putShort(2).putShort(16)
        header.put("data".toByteArray()).putInt(dataSize)
        out.seek(0)
        out.write(header.array())
    }

    companion object {
        private const val CHANNEL = AudioFormat.CHANNEL_IN_MONO
        private const val ENCODING = AudioFormat.ENCODING_PCM_16BIT
        private const val HEADER_SIZE = 44

        /**
         * Sent as the message's what; MSG_STARTED only after recording has begun.
         */
        const val MSG_STARTED = 0
        const val MSG_FINISHED = 1
        const val ERROR_BUFFER_SIZE = 2
        const val ERROR_INIT = 3
        const val ERROR_START = 4
        const val ERROR_READ = 5
        const val ERROR_FILE = 6
        const val ERROR_WRITE = 7
        const val ERROR_CLOSE = 8
    }
}
