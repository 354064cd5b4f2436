/*
 * Second ad callback with the same behaviour: whether the ad closes or fails, the host runs
 * showUpdateOrSuggestion next.
 */
package app.host;

import app.lib.core.App2;

public class AdCallbackSecond implements App2.ActivityCallback{

    public final BaseActivity host;

    public AdCallbackSecond(BaseActivity activity) {
        this.host = activity;
    }

    @Override
    public void onAdClosed() {
        host.showUpdateOrSuggestion();
    }

    @Override
    public void onAdFailed() {
        host.showUpdateOrSuggestion();
    }
}
