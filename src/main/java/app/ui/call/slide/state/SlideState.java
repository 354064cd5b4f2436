package app.ui.call.slide.state;

/**
 * COMPLETE is a handle dragged home, RETURNING a handle let go on the way.
 */
public enum SlideState {
    /**
     * SlideHandle accepts a press only in IDLE, so RETURNING blocks presses until the slide-back
     * ends.
     */
    IDLE, PRESSED, DRAGGING, COMPLETE, RETURNING
}
