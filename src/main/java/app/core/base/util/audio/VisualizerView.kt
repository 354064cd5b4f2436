/*
 * Draws bars for levels that a VisualizerRenderer collects on another thread. linkTo() chooses the
 * renderer, onResume() registers this view with it so its postInvalidate() calls reach the view,
 * and release() drops both links. onDraw() reads a snapshot and lays one bar per level across the
 * width.
 */
package app.core.base.util.audio

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Draws the levels of the linked VisualizerRenderer as vertical bars, from onResume() until
 * release().
 */
class VisualizerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private var renderer: VisualizerRenderer? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF4081") }

    fun linkTo(renderer: VisualizerRenderer) {
        this.renderer = renderer
    }

    fun onResume() {
        // With no linked renderer this does nothing.
        renderer?.view = this
        invalidate()
    }

    fun release() {
        renderer?.view = null
        renderer = null
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Once no renderer is linked, or after release(), nothing is drawn.
        val levels = renderer?.snapshot() ?: return
        // For example, a 400 px wide view with 40 levels gives 10 px slots.
        val barWidth = width.toFloat() / levels.size
        val middle = height / 2f
        for (i in levels.indices) {
            // A level of 1000 or more (loud speech) fills the height.
            val half = middle * Math.min(levels[i], 1000f) / 1000f + 1f
            val left = i * barWidth
            // Each bar fills the middle half of its slot (2.5 to 7.5 px in a 10 px slot). With
            // middle 100, a level of 500 gives half 51, and a level of 0 still draws a 2 px line.
            canvas.drawRect(left + barWidth / 4, middle - half, left + barWidth * 3 / 4, middle + half, paint)
        }
    }
}
