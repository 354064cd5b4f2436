package smarttools.bananaone.ui.widget.medium;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The native ad slot that takes the width it is given (the home screen's).
 */
public class AdaptiveNativeAdsLayout extends NativeAdsLayout {

    /**
     * All behaviour, loadAds included, comes from NativeAdsLayout.
     */
    public AdaptiveNativeAdsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
