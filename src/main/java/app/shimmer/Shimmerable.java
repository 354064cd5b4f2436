/*
 * Implemented by views that ShimmerAnimationStarter animates; it switches the shimmering flag on
 * and off.
 */
package app.shimmer;

/**
 * The shimmer interface
 */
public interface Shimmerable {

    boolean isShimmering();

    void setShimmering(boolean isAnimating);

    void setAnimationSetupCallback(ShimmerSetup.SetupCallback updateListener);
}
