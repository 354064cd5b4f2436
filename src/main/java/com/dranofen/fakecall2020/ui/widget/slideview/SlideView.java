/*
 * Draws a rounded track with centred hint text and a circular knob shifted right by knobOffset,
 * and moves the knob in response to touch. A drag only starts if the press lands at or left of the
 * knob's right edge. When the knob reaches maxOffset, completed is set and the listener fires.
 * After that every touch is swallowed, so the knob stays at the end. A release before the end
 * animates the knob back to zero over 200 ms.
 */
package com.dranofen.fakecall2020.ui.widget.slideview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dranofen.fakecall2020.R;

/**
 * Slide to answer: a knob dragged from the left end of a track to its right end reports onSlide
 * once; let go before the end, it slides back.
 */
public class SlideView extends View {

    public interface SlideListener {
        void onSlide(SlideView view);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private SlideListener listener;
    private float knobOffset;
    private float touchStart;
    private boolean dragging;
    private boolean completed;

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(0x55FFFFFF);
        knobPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setSlideCompleteListener(SlideListener listener) {
        this.listener = listener;
    }

    /**
     * Leaves a 4 px margin above and below the knob. For example, a 100 px tall view gives a
     * radius of 46.
     */
    private float knobRadius() {
        return getHeight() / 2f - 4;
    }

    /**
     * Leaves 4 px at each end of the track. For example, a 400 px wide, 100 px tall view gives 400
     * - 92 - 8 = 300.
     */
    private float maxOffset() {
        return getWidth() - 2 * knobRadius() - 8;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = getHeight() / 2f;
        track.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(track, r, r, trackPaint);
        // Subtracting half of ascent plus descent places the text's vertical centre on the track's
        // midline.
        canvas.drawText(getContext().getString(R.string.slide_to_answer), getWidth() / 2f,
            r - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        // At offset 0 the knob's left edge sits 4 px from the left end of the track.
        canvas.drawCircle(4 + knobRadius() + knobOffset, r, knobRadius(), knobPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Once the slide has completed, every later touch, including the release, is consumed
        // without moving the knob or animating it back.
        if (completed) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press anywhere from the left end up to the knob's right edge (plus its
                // margins) starts a drag. Presses further right are ignored.
                dragging = event.getX() <= 8 + 2 * knobRadius() + knobOffset;
                // Stores the finger's distance from the knob, so the knob keeps that gap instead
                // of jumping under the finger.
                touchStart = event.getX() - knobOffset;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // Clamped between 0 and maxOffset, so dragging past either end pins the knob
                    // there.
                    knobOffset = Math.max(0, Math.min(maxOffset(), event.getX() - touchStart));
                    // Fires only once, because completed blocks every later event.
                    if (knobOffset >= maxOffset()) {
                        completed = true;
                        if (listener != null) {
                            listener.onSlide(this);
                        }
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Runs on every release, even after a press that never dragged. It starts from the
                // knob's current offset.
                ValueAnimator back = ValueAnimator.ofFloat(knobOffset, 0).setDuration(200);
                back.addUpdateListener(a -> {
                    knobOffset = (float) a.getAnimatedValue();
                    invalidate();
                });
                back.start();
                break;
        }
        return true;
    }
}
