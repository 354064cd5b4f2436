/*
 * Static helpers that read and write local extras, report load failures and hand new ad content to
 * the ad's view controller. Each one returns an empty map or false, or does nothing, when the ad
 * has no controller. Extras are copied into a new TreeMap in both directions, so the caller's map
 * and the controller's map stay separate.
 */
package app.ads

import android.view.View
import com.mopub.mobileads.MoPubAd
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubView
import java.util.TreeMap

object AdViewDefaults {
    @JvmStatic
    fun getLocalExtras(adView: MoPubAd): Map<String, Any> {
        val viewController = adView.getAdViewController()
        // A missing controller or missing extras both give an empty map, and a copy keeps its keys
        // in sorted order.
        return if (viewController != null && viewController.localExtras != null) {
            TreeMap(viewController.localExtras)
        } else {
            TreeMap<String, Any>()
        }
    }

    @JvmStatic
    fun loadFailUrl(adView: MoPubAd, errorCode: MoPubErrorCode): Boolean {
        // This is false when there is no controller, and otherwise it is whatever the controller
        // returns.
        return adView.getAdViewController()?.loadFailUrl(errorCode) ?: false
    }

    @JvmStatic
    fun setAdContentView(adView: MoPubAd, view: View?) {
        val viewController = adView.getAdViewController() ?: return
        val adView = viewController.moPubAd
        // Content is swapped only for a MoPubView, and the swap is posted to the controller's
        // handler instead of being run in this call.
        if (adView is MoPubView) {
            viewController.handler.post(AdViewContentRunnable(viewController, adView, view))
        }
    }

    @JvmStatic
    fun setLocalExtras(adView: MoPubAd, extras: Map<String, Any>) {
        val viewController = adView.getAdViewController() ?: return

        viewController.localExtras = TreeMap(extras)
    }
}
