/*
 * Setup callback holding the Runnable it was given, exposed through the action field.
 */
package app.shimmer;

public class ShimmerSetupAction implements ShimmerSetup.SetupCallback {

    public final Runnable action;

    public ShimmerSetupAction(ShimmerParams animationParams, Runnable action) {
        this.action = action;
    }
}
