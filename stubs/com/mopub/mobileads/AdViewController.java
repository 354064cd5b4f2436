// Stand-in for the MoPub SDK's AdViewController (not served by any registry): holds an ad view's
// local extras and the handler its view changes are posted to. Ads never fill here, and there is
// no failover address to try after a failure.
package com.mopub.mobileads;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.TreeMap;

public class AdViewController {
    /** The ad view this controller drives. */
    public final MoPubAd moPubAd;
    /** The local extras. */
    public Map<String, Object> localExtras = new TreeMap<>();
    /** The main-thread handler. */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public AdViewController(MoPubAd moPubAd) {
        this.moPubAd = moPubAd;
    }

    /** Loads the failover address, if any: returns whether a new load started. */
    public boolean loadFailUrl(MoPubErrorCode errorCode) {
        return false;
    }
}
