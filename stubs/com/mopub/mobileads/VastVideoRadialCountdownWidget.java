// Stand-in for the MoPub SDK's countdown to the close button (not served by any registry).
package com.mopub.mobileads;

import android.content.Context;
import android.widget.ProgressBar;

public class VastVideoRadialCountdownWidget extends ProgressBar {
    public VastVideoRadialCountdownWidget(Context context) {
        super(context);
    }

    /** Counts down over the delay before the close button shows, and shows itself. */
    public void calibrateAndMakeVisible(int initialCountdownMs) {
        setMax(initialCountdownMs);
        setVisibility(VISIBLE);
    }
}
