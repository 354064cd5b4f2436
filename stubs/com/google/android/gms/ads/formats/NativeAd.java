// Stand-in for Google Mobile Ads' NativeAd (not served by any registry). Ads never fill here.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    /** An image of an ad, such as its icon. */
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
