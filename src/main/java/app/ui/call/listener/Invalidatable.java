package app.ui.call.listener;

/**
 * A view that a handle asks to redraw.
 */
public interface Invalidatable {

    /**
     * Matches View.postInvalidate(), so a View subclass meets it with no extra code.
     */
    void postInvalidate();
}
