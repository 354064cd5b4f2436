// Stand-in for Google Mobile Ads' UnifiedNativeAd (not served by any registry): the texts and
// images of one native ad. Ads never fill here, so none is ever made.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd extends NativeAd {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract NativeAd.Image getIcon();

    public abstract Double getStarRating();

    public abstract String getStore();

    public abstract String getPrice();

    public abstract String getAdvertiser();
}
