/*
 * Tracks one draggable handle through SlideState. onTouchDown() arms it, onTouchMove() turns the
 * finger's sideways distance into offset and progress, and dismiss() animates an unfinished drag
 * back to rest. Every change goes through setState() to the optional listener. draw() paints the
 * circle and icon at the current offset.
 */
package app.ui.call.slide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.core.content.ContextCompat;

import app.ui.call.listener.SlideListener;
import app.ui.call.slide.state.SlideState;

/**
 * A round handle with an icon that is dragged sideways: its progress is 1 at rest and falls to 0
 * once it has been dragged distance away, which completes it. Let go before that, it slides back.
 */
public class SlideHandle {

    public final float centerX, centerY, distance, radius;
    public final Bitmap icon;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int alpha = 255;
    /**
     * progress and offset move together: progress = 1 - |offset| / distance.
     */
    public float progress = 1f;
    public float offset;
    public SlideState state = SlideState.IDLE;
    public SlideListener listener;
    /**
     * The x of the touch-down point; offsets are measured from it, not from centreX.
     */
    private float touchX;

    public SlideHandle(Context context, float centerX, float centerY, float distance, Bitmap icon, int colorRes) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.distance = distance;
        // For example, a distance of 300 gives a radius of 99 px.
        this.radius = 0.33f * distance;
        this.icon = icon;
        paint.setColor(ContextCompat.getColor(context, colorRes));
    }

    public void draw(Canvas canvas) {
        float x = centerX + offset;
        paint.setAlpha(alpha);
        iconPaint.setAlpha(alpha);
        canvas.drawCircle(x, centerY, radius, paint);
        canvas.drawBitmap(icon, x - icon.getWidth() / 2f, centerY - icon.getHeight() / 2f, iconPaint);
    }

    public void onTouchDown(float x, float y) {
        // A press counts only from IDLE and inside the circle at its rest position.
        if (state == SlideState.IDLE && Math.hypot(x - centerX, y - centerY) <= radius) {
            touchX = x;
            setState(SlideState.PRESSED);
        }
    }

    public void onTouchMove(float x, float y) {
        if (state != SlideState.PRESSED && state != SlideState.DRAGGING) {
            return;
        }
        // Drags work both ways and are clamped to ±distance. With distance 300 and a touch at 100,
        // a move to 250 gives offset 150 and progress 0.5, and a move to 500 clamps to 300 and
        // gives progress 0.
        offset = Math.max(-distance, Math.min(distance, x - touchX));
        progress = 1f - Math.abs(offset) / distance;
        if (listener != null) {
            listener.onProgressChanged(progress);
        }
        // The listener hears DRAGGING on every move. Once COMPLETE, later moves and dismiss()
        // return early, so the handle stays at the end.
        setState(progress <= 0f ? SlideState.COMPLETE : SlideState.DRAGGING);
    }

    /** The touch ended: a handle that is not home slides back to rest. */
    public void dismiss() {
        // A release outside a drag, including after COMPLETE, leaves the handle where it is.
        if (state != SlideState.PRESSED && state != SlideState.DRAGGING) {
            return;
        }
        setState(SlideState.RETURNING);
        // Animates from the current offset to 0 in 200 ms, e.g. 150 to 0, recomputing progress
        // each frame.
        ValueAnimator animator = ValueAnimator.ofFloat(offset, 0f).setDuration(200);
        animator.addUpdateListener(a -> {
            offset = (float) a.getAnimatedValue();
            progress = 1f - Math.abs(offset) / distance;
            if (listener != null) {
                listener.onAnimationTick();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Sets the exact rest values, which also holds if the animation ends early.
                offset = 0f;
                progress = 1f;
                setState(SlideState.IDLE);
            }
        });
        animator.start();
    }

    /**
     * Every change, even to the same state, reaches the listener.
     */
    private void setState(SlideState newState) {
        state = newState;
        if (listener != null) {
            listener.onStateChanged(newState);
        }
    }
}
