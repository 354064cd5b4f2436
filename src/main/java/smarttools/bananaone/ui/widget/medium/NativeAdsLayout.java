package smarttools.bananaone.ui.widget.medium;

import android.content.Context;
import android.util.AttributeSet;

import app.ads.nativestyle.BaseNativeAdView;

/**
 * A native ad slot. Ads never fill here (the ad network is a stand-in), so the slot shows its
 * placeholder background, or the style's colour when none is set.
 */
public class NativeAdsLayout extends BaseNativeAdView {

    /** The placeholder drawable shown while no ad fills the slot. */
    public int backgroundResId;

    public NativeAdsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAds() {
        // A zero id means no drawable was set, since Android never hands out zero as a resource
        // id.
        if (backgroundResId != 0) {
            setBackgroundResource(backgroundResId);
        } else {
            setBackgroundColor(style.backgroundColor);
        }
    }
}
