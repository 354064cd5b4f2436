package app.shimmer;

/**
 * Holds the callback a {@link Shimmerable} view keeps until it is ready to animate.
 */
public final class ShimmerSetup {
    /**
     * Declares no methods, so it serves only as a type.
     */
    public interface SetupCallback {
    }
}
