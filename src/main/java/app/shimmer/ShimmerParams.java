/*
 * Mutable settings read by ShimmerAnimationStarter. By default the sweep repeats forever, lasts
 * one second, starts without delay and runs left to right; direction 1 reverses it. animator holds
 * the running animation.
 */
package app.shimmer;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

/**
 * Parameters for the shimmer {@link ObjectAnimator}.
 */
public class ShimmerParams {

    public ObjectAnimator animator;
    public int repeatCount = ValueAnimator.INFINITE;
    public long duration = 1000;
    public long startDelay = 0;
    public int direction = 0;
    public Animator.AnimatorListener listener;
}
