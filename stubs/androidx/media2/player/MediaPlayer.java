// Stand-in for androidx.media2's MediaPlayer (media2-player is not served by any registry), under
// the short member names VideoPreparedRunnable calls; it hands on to the platform's player.
package androidx.media2.player;

public class MediaPlayer {
    private final android.media.MediaPlayer player = new android.media.MediaPlayer();

    /** The duration in milliseconds. */
    public long e() {
        return player.getDuration();
    }

    /** Sets the player's volume, 0 to 1. */
    public void Y(float volume) {
        player.setVolume(volume, volume);
    }
}
