/*
 * Enumerates where a native ad is placed, each with an integer code.
 */
package app.ads.nativestyle;

public enum  AdPlacement {
    Normal(0),
    Exit(1),
    Message(2);

    public final int value;

    AdPlacement(int value) {
        this.value = value;
    }
}
