// Stand-in for the MoPub SDK's VastVideoViewController (not served by any registry): the screen
// of a video ad, with its player, widgets and close-button delay. Ads never fill here, so no
// video ad is ever shown.
package com.mopub.mobileads;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.ImageView;

import androidx.media2.player.MediaPlayer;

public class VastVideoViewController {
    /** Told when the video is ready. */
    public interface Listener {
        void onVideoPrepared(View layout, int duration);
    }

    public Listener listener;
    public View layout;
    public MediaPlayer mediaPlayer;
    public VastVideoConfig vastVideoConfig;
    /** The last frame of the video, once taken. */
    public Bitmap blurredLastVideoFrame;
    public ImageView blurredLastVideoFrameImageView;
    public VastVideoProgressBarWidget progressBarWidget;
    public VastVideoRadialCountdownWidget radialCountdownWidget;
    public int showCloseButtonDelay;
    public boolean calibrationDone;

    /** The close button never waits longer than the video lasts. */
    public void adjustSkipOffset() {
        showCloseButtonDelay = (int) Math.min(showCloseButtonDelay, mediaPlayer.getDuration());
    }

    /** Shows the video's last frame in the image view. */
    public void prepareBlurredLastVideoFrame(ImageView imageView, String videoUrl) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoUrl);
            blurredLastVideoFrame = retriever.getFrameAtTime(mediaPlayer.getDuration() * 1000L);
            imageView.setImageBitmap(blurredLastVideoFrame);
        } catch (RuntimeException e) {
            // an unreadable file leaves the view empty
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
