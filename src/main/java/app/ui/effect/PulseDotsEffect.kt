/*
 * Draws two dots that pulse together at centerX - centerY and centerX + centerY, using centerY as
 * both the horizontal offset and the radius scale. progress rises by 0.02 each tick with no upper
 * bound, and each tick asks the marker's bottomView to redraw.
 */
package app.ui.effect

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import app.ui.call.EffectView
import com.dranofen.fakecall2020.R

class PulseDotsEffect(context: Context?, centerX: Float, centerY: Float) : AnimEffect(centerX, centerY) {

    private val shadowPaint: Paint
    private val maxScale: Float

    init {
        paint.isAntiAlias = true
        paint.color = ContextCompat.getColor(context!!, R.color.md_white_1000_50)
        shadowPaint = Paint()
        shadowPaint.isAntiAlias = true
        shadowPaint.color = ContextCompat.getColor(context, R.color.md_black_1000_50)
        progress = 0f
        handler.postDelayed(this.frameTicker, frameDelay.toLong())
        maxScale = 0.5f
    }

    override fun update() {
        progress += 0.02f
        (marker as EffectView?)?.bottomView?.postInvalidate()
    }

    override fun draw(canvas: Canvas) {
        // tan is >= 0 only while progress mod π is in [0, π/2), so each pulse shows for about 79
        // ticks and is then hidden for about as long. At progress 0.785, |sin| is about 0.707,
        // which gives an alpha of about 74 and a radius of about 0.45 × centerY.
        if (Math.tan(progress.toDouble()) >= 0) {
            paint.alpha = (255 * (1 - Math.abs(Math.sin(progress.toDouble())))).toInt()
            canvas.drawCircle(centerX - centerY, centerY
                    , centerY * (0.33f + (maxScale - 0.33f) * Math.abs(Math.sin(progress.toDouble()))).toFloat(), paint)
            canvas.drawCircle(centerX + centerY, centerY
                    , centerY * (0.33f + (maxScale - 0.33f) * Math.abs(Math.sin(progress.toDouble()))).toFloat(), paint)
        }
        // The dark circles keep a fixed radius and are drawn after the pulse, so they sit on top
        // of it.
        canvas.drawCircle(centerX - centerY, centerY, centerY * 0.35000002f, shadowPaint)
        canvas.drawCircle(centerX + centerY, centerY, centerY * 0.35000002f, shadowPaint)
    }
}
