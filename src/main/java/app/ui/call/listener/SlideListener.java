package app.ui.call.listener;

import app.ui.call.slide.state.SlideState;

/**
 * Follows one SlideHandle: its progress, each frame of its return animation and its state.
 */
public interface SlideListener {

    /**
     * The listeners scale progress by 255 into an alpha.
     */
    void onProgressChanged(float progress);

    void onAnimationTick();

    void onStateChanged(SlideState state);
}
