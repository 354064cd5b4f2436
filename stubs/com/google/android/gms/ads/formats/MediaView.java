// Stand-in for Google Mobile Ads' MediaView (not served by any registry): where an ad's main image
// or video goes. Ads never fill here, so it stays empty.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
