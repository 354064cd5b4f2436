/*
 * Mutable record that pairs an ad network type with a priority, a count cap and a weight.
 */
package app.model.ads;

public class AdSlot {
    public AdType type = AdType.TYPE_EMPTY;
    public int priority;
    public int maxCount;
    /**
     * The constructor does not set this, so it stays 0.0f until a caller assigns it.
     */
    public float weight;

    public AdSlot(AdType type, int priority, int maxCount) {
        this.type = type;
        this.priority = priority;
        this.maxCount = maxCount;
    }
}
