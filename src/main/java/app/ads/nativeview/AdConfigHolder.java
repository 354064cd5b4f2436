/*
 * Wraps an AdStyle so it can be passed to NativeAdLayout.setStyles.
 */
package app.ads.nativeview;

import app.ads.nativestyle.AdStyle;

public class AdConfigHolder {
    public AdStyle style;

}
