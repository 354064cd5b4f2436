/*
 * Three phases that a call can be in: ringing, talking or dismissed.
 */
package app.ui.call.slide.state;

public enum CallState {
    RINGING, TALKING, DISMISS
}
