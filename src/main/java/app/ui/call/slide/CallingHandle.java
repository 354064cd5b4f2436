package app.ui.call.slide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import app.ui.call.listener.Invalidatable;
import app.ui.call.slide.state.PickupState;

/**
 * The in-call handle: a white disc at centreX - progress * maxOffset that shows the answer icon
 * while the call starts and the hangup icon once talking; a tap on it hangs up.
 */
public class CallingHandle {

    /**
     * hitRadius is in pixels around the disc's drawn centre.
     */
    public final float centerX, centerY, maxOffset, hitRadius;
    public final Bitmap bitmap, iconBitmap;
    public final Paint whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint primaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint secondaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float progress;
    public PickupState state = PickupState.STARTING;
    public boolean pressed;
    public Invalidatable listener;

    public CallingHandle(Context context, float centerX, float centerY, float maxOffset, float hitRadius,
                         Bitmap bitmap, Bitmap iconBitmap, int primaryColorRes, int secondaryColorRes) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.maxOffset = maxOffset;
        this.hitRadius = hitRadius;
        this.bitmap = bitmap;
        this.iconBitmap = iconBitmap;
        whitePaint.setColor(Color.WHITE);
        // SRC_IN tints the icon's pixels and keeps their alpha.
        primaryPaint.setColorFilter(new PorterDuffColorFilter(
            ContextCompat.getColor(context, primaryColorRes), PorterDuff.Mode.SRC_IN));
        secondaryPaint.setColorFilter(new PorterDuffColorFilter(
            ContextCompat.getColor(context, secondaryColorRes), PorterDuff.Mode.SRC_IN));
    }

    public boolean isInside(float x, float y) {
        // Follows the drawn disc: centreX 540, progress 0.5 and maxOffset 324 put it at 378.
        return Math.hypot(x - (centerX - progress * maxOffset), y - centerY) <= hitRadius;
    }

    /** Shows the answered call for a moment, then turns the handle into the hangup button. */
    public void startTalking() {
        // Reset on each call, so answering again restarts the 400 ms delay.
        state = PickupState.STARTING;
        progress = 0f;
        // The main-looper handler runs the switch and the redraw on the UI thread, whichever
        // thread calls.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // Only a handle still starting becomes TALKING; a state set in the meantime is kept.
            if (state == PickupState.STARTING) {
                state = PickupState.TALKING;
            }
            // The redraw is skipped while no listener is set.
            if (listener != null) {
                listener.postInvalidate();
            }
        }, 400);
    }
}
