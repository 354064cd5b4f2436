/*
 * Stand-in for the ad network's interstitial ad (the AppLovin interstitial that the app's
 * appLovinWrapper and AdLoader hold; no registry serves that SDK). Ads never fill here:
 * load() reports at once that nothing loaded, so the gated actions go on without an ad.
 */
package adnetwork;

import android.content.Context;

public class Interstitial {

    public interface Listener {
        void onLoaded();
        void onFailed();
        void onClosed();
    }

    private Listener listener;

    public Interstitial(Context context) {
    }

    public void load(Listener listener) {
        this.listener = listener;
        if (listener != null) {
            listener.onFailed();
        }
    }

    public boolean isReady() {
        return false;
    }

    public void show() {
        if (listener != null) {
            listener.onClosed();
        }
    }

    public void destroy() {
        listener = null;
    }
}
