// Stand-in for the MoPub SDK's MoPubAd (its parts are not served by any registry): an ad view
// that hands out the controller behind it. Ads never fill here.
package com.mopub.mobileads;

public interface MoPubAd {
    AdViewController getAdViewController();
}
