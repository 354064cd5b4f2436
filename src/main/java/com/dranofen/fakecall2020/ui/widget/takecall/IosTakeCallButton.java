package com.dranofen.fakecall2020.ui.widget.takecall;

import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * The round in-call button; its animatorSet moves it into place when the call is answered.
 */
public class IosTakeCallButton extends AppCompatImageButton {

    /**
     * Each button has its own set. The button itself never starts it.
     */
    public final AnimatorSet animatorSet = new AnimatorSet();

    public IosTakeCallButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
