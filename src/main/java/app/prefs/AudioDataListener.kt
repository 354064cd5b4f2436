package app.prefs

/**
 * Receives each buffer of 16-bit samples as it is read from the microphone.
 */
interface AudioDataListener {
    /**
     * Only the first read samples are valid; the array is reused for the next read, so copy any
     * you keep.
     */
    fun onAudioData(buffer: ShortArray, read: Int)
}
