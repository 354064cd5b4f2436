package app.callbacks2;

import android.content.Context;

import adnetwork.Interstitial;

/**
 * Holds the interstitial; BaseActivity tears it down when an activity is destroyed.
 */
public class AdLoader {

    public static AdLoader instance;

    public Interstitial interstitial;

    public Listener listener;

    public AdLoader(Context context) {
        interstitial = new Interstitial(context);
    }

    /**
     * Both callbacks take no arguments, so a failure carries no reason.
     */
    public interface Listener {
        void onFailed();
        void onSuccess();
    }
}
