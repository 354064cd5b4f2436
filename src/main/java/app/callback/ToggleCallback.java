/*
 * Callback interface that hands a single boolean flag to its implementer.
 */
package app.callback;

public interface ToggleCallback{
    void onToggle(boolean flag);
}
