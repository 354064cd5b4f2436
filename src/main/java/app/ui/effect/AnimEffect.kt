/*
 * Base for canvas animations centered on a point. Subclasses draw using progress and change it in
 * update. The shared frameTicker calls update every frameDelay milliseconds through handler.
 */
package app.ui.effect

import android.graphics.Canvas
import android.graphics.Paint
import android.os.Handler
import app.ui.call.slide.marker.CallMarker

abstract class AnimEffect(var centerX : Float, var centerY : Float) {
    @JvmField var marker : CallMarker? = null
    val frameDelay  = 10
    var progress = 1f
    abstract fun draw(canvas: Canvas)
    abstract fun update()
    var paint = Paint()
    val handler = Handler()
    val frameTicker : Runnable = FrameTicker(this)
}
