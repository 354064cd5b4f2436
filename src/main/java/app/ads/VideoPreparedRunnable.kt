/*
 * Runs when the player has a prepared video. It passes the video's duration to the controller's
 * listener, adjusts the skip offset and sets full volume. It then prepares a blurred last frame
 * when needed, calibrates the progress and countdown widgets, and marks calibration as done.
 */
package app.ads

import androidx.media2.player.MediaPlayer
import com.mopub.mobileads.VastVideoViewController
import java.util.concurrent.Executor

class VideoPreparedRunnable(@JvmField val mediaPlayer: MediaPlayer, @JvmField val vastController: VastVideoViewController, ex: Executor) :
    Runnable {
    override fun run() {
        vastController.listener.onVideoPrepared(
            vastController.layout,
            mediaPlayer.duration.toInt()
        )
        vastController.adjustSkipOffset()
        vastController.mediaPlayer.setPlayerVolume(1.0f)
        // The blurred frame is built only if none exists yet and the video has a disk URL; a null
        // URL skips this step.
        if (vastController.blurredLastVideoFrame == null) {
            val videoUrl = vastController.vastVideoConfig.getDiskMediaFileUrl()
            if (videoUrl != null) {
                vastController.prepareBlurredLastVideoFrame(
                    vastController.blurredLastVideoFrameImageView,
                    videoUrl
                )
            }
        }
        // The progress bar gets both the duration and the close-button delay, while the countdown
        // gets only the delay.
        vastController.progressBarWidget.calibrateAndMakeVisible(
            mediaPlayer.duration.toInt(),
            vastController.showCloseButtonDelay
        )
        vastController.radialCountdownWidget.calibrateAndMakeVisible(
            vastController.showCloseButtonDelay
        )
        // This is set only after both widgets have been calibrated.
        vastController.calibrationDone = true
    }
}
