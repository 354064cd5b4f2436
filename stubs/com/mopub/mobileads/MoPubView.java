// Stand-in for the MoPub SDK's banner view (not served by any registry): a frame that shows the
// content its controller sets. Ads never fill here.
package com.mopub.mobileads;

import android.content.Context;
import android.widget.FrameLayout;

public class MoPubView extends FrameLayout implements MoPubAd {
    private final AdViewController controller = new AdViewController(this);

    public MoPubView(Context context) {
        super(context);
    }

    @Override
    public AdViewController getAdViewController() {
        return controller;
    }
}
