/*
 * Starts a shimmer sweep on a view when run. It marks the view as shimmering, animates the view's
 * gradientX property across its width with the repeat count, duration, delay and direction taken
 * from ShimmerParams, and stores the animator back in those params. When the animation ends it
 * clears the flag, redraws the view and nulls the stored animator. The view must implement
 * Shimmerable, and its width is read at run time, so a view that has not been laid out gets a
 * zero-length sweep.
 */
package app.shimmer;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Starter for animation
 */
public class ShimmerAnimationStarter implements Runnable {

    public final View view;
    public final ShimmerParams animationParams;

    public ShimmerAnimationStarter(final ShimmerParams animationParams, final View view) {
        this.animationParams = animationParams;
        this.view = view;
    }

    @Override
    public void run() {

        ((Shimmerable) view).setShimmering(true);
        float fromX = 0;
        // By default the sweep runs left to right, from 0 to the view's width.
        float toX = view.getWidth();

        // Direction 1 runs the gradient from right to left
        if (animationParams.direction == 1) {
            fromX = view.getWidth();
            toX = 0;
        }

        // ObjectAnimator finds the view's gradientX setter by name at runtime, so the view must
        // provide it.
        animationParams.animator = ObjectAnimator.ofFloat(view, "gradientX", fromX, toX);
        animationParams.animator.setRepeatCount(animationParams.repeatCount);
        animationParams.animator.setDuration(animationParams.duration);
        animationParams.animator.setStartDelay(animationParams.startDelay);
        animationParams.animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(final Animator animation) {
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                ((Shimmerable) view).setShimmering(false);
                view.postInvalidateOnAnimation();
                // Clearing the field lets the params show that no animation is running.
                animationParams.animator = null;
            }

            @Override
            public void onAnimationCancel(final Animator animation) {
            }

            @Override
            public void onAnimationRepeat(final Animator animation) {
            }
        });
        // An optional caller listener is added alongside the internal one.
        if (animationParams.listener != null) {
            animationParams.animator.addListener(animationParams.listener);
        }
        animationParams.animator.start();
    }
}
