package app.core.base.util.audio

/**
 * Keeps the latest input levels that VisualizerView draws as bars. Levels arrive from the
 * recording thread and are read on the main thread.
 */
class VisualizerRenderer {

    /**
     * A ring buffer: next is the slot written next, which also holds the oldest level.
     */
    private val levels = FloatArray(BARS)
    private var next = 0
    @Volatile
    var view: VisualizerView? = null

    fun onDataReceived(level: Float) {
        // Locked because the recording thread writes while the main thread takes snapshots.
        synchronized(levels) {
            levels[next] = level
            next = (next + 1) % BARS
        }
        view?.postInvalidate()
    }

    /** Renders from rest again: every bar drops to zero. */
    fun startRendering() {
        synchronized(levels) {
            levels.fill(0f)
            next = 0
        }
        view?.postInvalidate()
    }

    /** The levels, oldest first. */
    fun snapshot(): FloatArray = synchronized(levels) {
        // With next = 3 the copy runs levels[3] … levels[39], levels[0] … levels[2].
        FloatArray(BARS) { levels[(next + it) % BARS] }
    }

    companion object {
        const val BARS = 40
    }
}
