/*
 * Callback that receives every playback state AudioPlayer.updateState builds.
 */
package app.audio;

import android.support.v4.media.session.PlaybackStateCompat;

public interface PlaybackListener {

    void onPlaybackStateChanged(PlaybackStateCompat state);

}
