package app.ui.call.listener;

/**
 * What the bottom call control reports to its screen: drag progress, an answer, a hang-up and a
 * decline.
 */
public interface SwipeCallback {

    /**
     * The listeners report 1.0 when a handle returns to rest, so full progress means undragged.
     */
    void onSwipeProgress(float progress);

    /** The answer handle reached the centre. */
    void onSwipeEnd();

    /** The hangup handle reached the centre before the call was answered. */
    void onDismiss();

    /** The in-call handle was tapped. */
    void onHangup();
}
