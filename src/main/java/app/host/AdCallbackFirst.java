/*
 * Ad callback that sends both a closed and a failed ad on to the host activity's
 * update-or-suggestion prompt, so the prompt follows either way.
 */
package app.host;

import app.lib.core.App2;

public class AdCallbackFirst implements App2.ActivityCallback{

    public final BaseActivity host;

    public AdCallbackFirst(BaseActivity activity) {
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
