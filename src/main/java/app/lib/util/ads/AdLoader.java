package app.lib.util.ads;

import android.content.Context;

import adnetwork.Interstitial;

/**
 * Holds the interstitial; BaseActivity tears it down when an activity is destroyed.
 */
public class AdLoader {

    public static AdLoader instance;

    public Interstitial interstitial;

    public app.callbacks.AdLoader listener;

    public AdLoader(Context context) {
        interstitial = new Interstitial(context);
    }
}
