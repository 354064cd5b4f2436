package app.ui.call.slide.state;

/**
 * The listeners switch on the ordinals: COMPLETE (3) is a handle dragged home, RETURNING (4) a
 * handle let go on the way.
 */
public enum SlideState {
    IDLE, PRESSED, DRAGGING, COMPLETE, RETURNING
}
