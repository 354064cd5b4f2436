/*
 * Small device helpers for the distance between two points, a runtime permission check, cancelling
 * vibration and formatting seconds as clock text.
 */
package app.device

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Vibrator
import androidx.core.content.ContextCompat

fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
    return Math.sqrt((Math.pow((x2 - x1).toDouble(), 2.0) + Math.pow((y2 - y1).toDouble(), 2.0))).toFloat()
}

/**
 * Below Android M, or with a null context, this returns true without checking. Otherwise the first
 * permission not granted returns false, and a null entry throws.
 */
fun Context?.hasPermissions(vararg permissions: String?): Boolean {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && this != null) {
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(this, permission!!) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
    }
    return true
}

fun Context.cancelVibration() {
    val vibrator = this.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    vibrator.cancel()
}

fun formatDuration(totalSecs: Int): String {
    val hours = totalSecs / 3600
    val minutes = (totalSecs % 3600) / 60
    val seconds = totalSecs % 60

    // For example, 3725 gives 1 h, 2 min and 5 s, so the result is 01:02:05. 125 gives 02:05.
    // Hours do not wrap at 24.
    return if (hours > 0) {
        String.format("%02d:%02d:%02d", hours, minutes, seconds)
    } else {
        String.format("%02d:%02d", minutes, seconds)
    }
}
