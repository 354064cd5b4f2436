package app.ads

import android.view.View
import com.mopub.mobileads.AdViewController
import com.mopub.mobileads.MoPubView

/**
 * Replaces what the banner view shows with the given view; a null view leaves it empty.
 */
class AdViewContentRunnable(
    @JvmField val viewController: AdViewController,
    @JvmField val adView: MoPubView,
    @JvmField val view: View?
) : Runnable {
    override fun run() {
        // Clearing first leaves the given view as the banner's only child.
        adView.removeAllViews()
        if (view != null) {
            adView.addView(view)
        }
    }
}
