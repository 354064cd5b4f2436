/*
 * Slides two white-tinted bitmaps toward the center while fading them in, over and over. update
 * lowers progress by 0.008 per tick from 1 to just under 0.6, which takes about 50 ticks, then
 * jumps back to 1. Each tick also redraws the marker's bottomView.
 */
package app.ui.effect

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.core.content.ContextCompat
import app.ui.call.EffectView
import com.dranofen.fakecall2020.R

class SplitBitmapEffect(context: Context?, centerX: Float, centerY: Float
        , private val spacing: Float
        , private val leftBm: Bitmap
        , private val rightBm: Bitmap)
    : AnimEffect(centerX, centerY) {

    init {
        val w = ContextCompat.getColor(context!!, R.color.md_white_1000)
        // With SRC_IN, the white color replaces every pixel but keeps each bitmap's own alpha
        // shape.
        paint.colorFilter = PorterDuffColorFilter(w, PorterDuff.Mode.SRC_IN)
        progress = 1f
        handler.postDelayed(frameTicker, frameDelay.toLong())
    }

    override fun draw(canvas: Canvas) {
        val s = spacing * progress
        // At progress 1 the alpha is 0. At 0.8 it is 127. At 0.6 and below, the value would pass
        // 255, so it is capped there.
        paint.alpha = Math.min((2.5f * (1 - progress) * 255).toInt(), 255)
        // rightBm is drawn left of center and leftBm right of it, each moved by s from the center.
        canvas.drawBitmap(rightBm, centerX - s - rightBm.width / 2, centerY - rightBm.height / 2, paint)
        canvas.drawBitmap(leftBm, centerX + s - leftBm.width / 2, centerY - leftBm.height / 2, paint)
    }

    override fun update() {
        progress = if (progress > 0.6f) progress - 0.008f else 1f
        (marker as EffectView?)?.bottomView?.postInvalidate()
    }
}
