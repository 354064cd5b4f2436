// Stand-in for the MoPub SDK's video progress bar (not served by any registry).
package com.mopub.mobileads;

import android.content.Context;
import android.widget.ProgressBar;

public class VastVideoProgressBarWidget extends ProgressBar {
    public VastVideoProgressBarWidget(Context context) {
        super(context, null, android.R.attr.progressBarStyleHorizontal);
    }

    /** Scales the bar to the video's duration and shows it. */
    public void calibrateAndMakeVisible(int duration, int skipOffset) {
        setMax(duration);
        setSecondaryProgress(skipOffset);
        setVisibility(VISIBLE);
    }
}
