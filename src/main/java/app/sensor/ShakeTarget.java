/*
 * Empty marker type for what a shake triggers; ShakeListener casts it to ShakeAction.
 */
package app.sensor;

public interface ShakeTarget {
}
