package app.ui.call.slide.marker;

/**
 * Marks what an idle effect belongs to.
 */
public interface CallMarker {
}
