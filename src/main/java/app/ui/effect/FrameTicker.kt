package app.ui.effect

/**
 * Each run clears any pending post of itself and then posts itself again. This keeps exactly one
 * tick scheduled.
 */
class FrameTicker(private val effect: AnimEffect) : Runnable {
    override fun run() {
        effect.handler.removeCallbacks(this)
        effect.update()
        effect.handler.postDelayed(this, effect.frameDelay.toLong())
    }
}
