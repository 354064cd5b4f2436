/*
 * CallingHandle starts in STARTING and moves to TALKING 400 ms after startTalking().
 */
package app.ui.call.slide.state;

public enum PickupState {
    STARTING, TALKING, HANGUP
}
