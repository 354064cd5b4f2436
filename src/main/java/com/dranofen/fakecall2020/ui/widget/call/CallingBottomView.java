/*
 * Draws and drives the bottom controls of a call screen, with callState choosing both what is
 * drawn and how touches are handled. In RINGING it draws an idle ring effect plus answer and
 * hangup slide handles, and forwards every touch to both handles. In TALKING it draws one handle
 * and hangs up when a press that stays on that handle is released. In DISMISS it draws nothing and
 * does nothing with touches. The SwipeCallback set through setOnCallViewListener is told about the
 * hangup.
 */
package com.dranofen.fakecall2020.ui.widget.call;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.dranofen.fakecall2020.R;

import app.ui.call.ViewLayoutListener;
import app.ui.call.listener.Invalidatable;
import app.ui.call.listener.SwipeCallback;
import app.ui.call.slide.CallingHandle;
import app.ui.call.slide.SlideHandle;
import app.ui.effect.AnimEffect;
import app.ui.call.slide.state.CallState;
import app.ui.call.slide.state.PickupState;
import app.ui.call.slide.state.SlideState;

public class CallingBottomView extends View implements View.OnTouchListener, Invalidatable {
    public Bitmap answerIcon, hangupIcon;

    public SwipeCallback viewListener;
    public SlideHandle answerButton;
    public SlideHandle hangupButton;
    public CallingHandle talkingButton;
    /**
     * Starts as RINGING; the TALKING branch of onTouch moves it to DISMISS.
     */
    public CallState callState = CallState.RINGING;
    public AnimEffect idleRing;
    public boolean useAltLayout = false;
    public float trackWidth, ringOffset, startX, startY;
    public Resources resources;

    public CallingBottomView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (attributeSet != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.ValdaDexViewAttrs);
            int mode = typedArray.getInt(R.styleable.ValdaDexViewAttrs_valdaDexMode, 0);
            typedArray.recycle();
            // The alternate layout is used only when the mode attribute is 1, and it stays off
            // when no attributes are given.
            if (mode == 1) {
                useAltLayout = true;
            } else {
                useAltLayout = false;
            }
        }
        // The view is its own touch listener, so onTouch below receives every event.
        this.setOnTouchListener(this);
        resources = this.getContext().getResources();
        answerIcon = BitmapFactory.decodeResource(resources, R.drawable.ic_phone_white_48dp);
        hangupIcon = BitmapFactory.decodeResource(resources, R.drawable.ic_phone_hangup_white_48dp);
        ViewTreeObserver vto = this.getViewTreeObserver();
        // The constructor creates neither the handles nor the ring effect, so the layout listener
        // is handed this view and onDraw null-checks the handles.
        vto.addOnGlobalLayoutListener(new ViewLayoutListener(this));
    }

    public CallState getCallViewState() {
        return callState;
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        switch (callState) {
            case RINGING:
                // The idle ring shows only while both handles are IDLE, so it disappears once
                // either one moves. It is drawn first so the handles paint over it.
                if (answerButton != null && hangupButton != null
                    && answerButton.state == SlideState.IDLE && hangupButton.state == SlideState.IDLE) {
                    idleRing.draw(canvas);
                }
                if (answerButton != null) {
                    answerButton.draw(canvas);
                }
                if (hangupButton != null) {
                    hangupButton.draw(canvas);
                }
                break;
            case TALKING:
                if (talkingButton != null) {
                    // Handle center moved by the current slide progress
                    float talkHandleCenterX = talkingButton.centerX - talkingButton.progress * talkingButton.maxOffset;
                    canvas.drawCircle(talkHandleCenterX, talkingButton.centerY, talkingButton.hitRadius,
                        talkingButton.whitePaint);
                    if (talkingButton.state == PickupState.STARTING) {
                        // Icons are centered by subtracting half their size using integer
                        // division, so a 97-pixel-wide bitmap shifts by 48. STARTING shows bitmap,
                        // TALKING shows iconBitmap, and any other state, such as HANGUP, leaves
                        // only the circle.
                        canvas.drawBitmap(talkingButton.bitmap,
                            talkHandleCenterX - talkingButton.bitmap.getWidth() / 2,
                            talkingButton.centerY - talkingButton.bitmap.getHeight() / 2,
                            talkingButton.primaryPaint);
                    } else if (talkingButton.state == PickupState.TALKING) {
                        canvas.drawBitmap(talkingButton.iconBitmap,
                            talkHandleCenterX - talkingButton.iconBitmap.getWidth() / 2,
                            talkingButton.centerY - talkingButton.iconBitmap.getHeight() / 2,
                            talkingButton.secondaryPaint);
                    }
                }
                break;
            case DISMISS:
                break;
            default:
                break;
        }
        canvas.restore();
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (callState == CallState.RINGING) {
            // Both handles get every down and move event at the same coordinates. An up or cancel
            // calls dismiss on both and requests a redraw.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    answerButton.onTouchDown(event.getX(), event.getY());
                    hangupButton.onTouchDown(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    answerButton.dismiss();
                    hangupButton.dismiss();
                    postInvalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    answerButton.onTouchMove(event.getX(), event.getY());
                    hangupButton.onTouchMove(event.getX(), event.getY());
                    break;
                default:
                    postInvalidate();
                    break;
            }
        } else if (callState == CallState.TALKING) {
            // Releasing the talking handle while still pressed on it hangs up the call
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A press counts only if it starts inside the handle, and a move outside
                    // clears it, so sliding off and then releasing does not hang up.
                    talkingButton.pressed = talkingButton.isInside(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_UP:
                    if (talkingButton.pressed) {
                        talkingButton.state = PickupState.HANGUP;
                        // The handle's listener is cast to CallingBottomView, so it must be a view
                        // of this class. Setting DISMISS then stops both drawing and touch
                        // handling for the controls.
                        Invalidatable listener = talkingButton.listener;
                        if (listener != null) {
                            CallingBottomView callingView = (CallingBottomView) listener;
                            callingView.callState = CallState.DISMISS;
                            SwipeCallback callback = callingView.viewListener;
                            if (callback != null) {
                                callback.onHangup();
                            }
                        }
                    }
                    // Cleared after every release, so the next gesture has to press the handle
                    // again.
                    talkingButton.pressed = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!talkingButton.isInside(event.getX(), event.getY())) {
                        talkingButton.pressed = false;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    talkingButton.pressed = false;
                    break;
                default:
                    break;
            }
        }
        // Consuming every event, including ACTION_DOWN, is what makes Android deliver the later
        // move and up events of the same gesture.
        return true;
    }

    public void setOnCallViewListener(SwipeCallback viewListener) {
        this.viewListener = viewListener;
    }

    public Bitmap scaleBitmap(Bitmap bitmap, float wantWidth, float wantHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // If the width or height is not positive, return bitmap directly
        if (width <= 0 || height <= 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        // Scaling a 96 by 96 icon to 144 by 144 gives 1.5 for both factors, while unequal factors
        // stretch the image.
        float sx = wantWidth / width; // Calculate proportion
        float sy = wantHeight / height;
        // Set the proportional coefficient through the postScale method of the Matrix object
        matrix.postScale(sx, sy); // Proportional scaling
        // Scaled pictures, new Bitmap objects, created by calling the static createBitmap method of the Bitmap object
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
        // The input bitmap is recycled, so callers must not use it after this call, unless the
        // size is unchanged and createBitmap gave back the same bitmap.
        if (newBitmap != bitmap) bitmap.recycle(); // Recycling the original picture
        return newBitmap;
    }
}
