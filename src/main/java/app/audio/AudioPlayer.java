/*
 * Plays one audio URI at a time through a MediaPlayer and reports each change to a listener as a
 * PlaybackStateCompat. play tears down any earlier player, builds a new one whose callbacks come
 * back to this object, sets the source and prepares it asynchronously; onPrepared then starts
 * playback. The listener is only ever called from updateState, which play, the MediaPlayer
 * callbacks and stop all go through. When voiceCall is set, audio goes to the voice-call stream
 * and the AudioManager mode is changed, and releasePlayer restores the normal mode.
 */
package app.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import java.util.ArrayList;

/**
 * Audio player manager
 */
public class AudioPlayer implements MediaPlayer.OnCompletionListener,
    MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener,
    MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnBufferingUpdateListener {

  public MediaPlayer mediaPlayer;
  public PlaybackListener listener;

  /**
   * Holds a PlaybackStateCompat STATE_* constant: the last value passed to updateState, or the
   * reset made at the start of play.
   */
  public int state;
  public boolean voiceCall;
  public Context context;
  public static AudioPlayer instance;

  public AudioPlayer(Context context, boolean voiceCall) {
    this.context = context;
    this.voiceCall = voiceCall;
  }

  public void play(String uri, PlaybackListener listener) {
    // Set before any updateState call, so every report from this play goes to the new listener.
    this.listener = listener;
    // Reset without notifying; the listener first hears BUFFERING, or STOPPED if the source cannot
    // be set.
    state = PlaybackStateCompat.STATE_STOPPED;

    // releasePlayer leaves mediaPlayer null, so the block below builds a fresh player on every
    // call.
    releasePlayer();
    if (mediaPlayer == null) {
      mediaPlayer = new MediaPlayer();
      mediaPlayer.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);

      // A voice call routes audio to the earpiece in call mode; the speaker is turned off, and
      // releasePlayer puts the mode back.
      if (voiceCall) {
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setSpeakerphoneOn(false);
        audioManager.setMode(AudioManager.MODE_IN_CALL);
      } else {
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
      }

      mediaPlayer.setOnPreparedListener(this);
      mediaPlayer.setOnErrorListener(this);
      mediaPlayer.setOnCompletionListener(this);
      mediaPlayer.setOnBufferingUpdateListener(this);
      mediaPlayer.setOnSeekCompleteListener(this);
    }

    try {
      // On any failure here, such as a bad URI, STOPPED is reported while the player still exists
      // and then the player is released.
      mediaPlayer.setDataSource(uri);
    } catch (Exception ioe) {
      updateState(PlaybackStateCompat.STATE_STOPPED);
      releasePlayer();
      return;
    }

    if (mediaPlayer != null) {
      try {
        updateState(PlaybackStateCompat.STATE_BUFFERING);
        // Returns at once; onPrepared or onError reports the outcome later.
        mediaPlayer.prepareAsync();
      } catch (IllegalStateException e) {
        updateState(PlaybackStateCompat.STATE_STOPPED);
      }
    }
  }

  public final void releasePlayer() {
    if (mediaPlayer != null) {
      mediaPlayer.release();
      mediaPlayer = null;
      if (voiceCall) {
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setMode(AudioManager.MODE_NORMAL);
      }
    }
  }


  @Override public void onPrepared(MediaPlayer player) {
    player.start();
    updateState(PlaybackStateCompat.STATE_PLAYING);
  }

  @Override
  public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {

  }

  @Override
  public void onSeekComplete(MediaPlayer mediaPlayer) {

  }

  /**
   * Each listed code reports STOPPED. Returning false makes MediaPlayer go on to call
   * onCompletion, which reports STOPPED again.
   */
  @Override public boolean onError(MediaPlayer mp, int what, int extra) {
    switch (what) {
      case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
      case MediaPlayer.MEDIA_ERROR_IO:
      case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
      case MediaPlayer.MEDIA_ERROR_UNKNOWN:
      case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
      case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
        updateState(PlaybackStateCompat.STATE_STOPPED);
        return false;
    }

    return false;

  }

  public final void updateState(int playbackState) {
    state = playbackState;
    // The position is 0 once the player has been released; stop reports before releasing so that
    // it gets a real position.
    long position = mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
    ArrayList<PlaybackStateCompat.CustomAction> customActions = new ArrayList<>();

    long queueItemId = MediaSessionCompat.QueueItem.UNKNOWN_ID;
    // The action mask is chosen by state; buffering and any other state not matched below keep
    // this default mask.
    long allActions = 3639;
    switch (state) {
      case PlaybackStateCompat.STATE_STOPPED:
        allActions = 3126;
        break;
      case PlaybackStateCompat.STATE_PAUSED:
        allActions = 3125;
        break;
      case PlaybackStateCompat.STATE_PLAYING:
        allActions = 3379;
        break;
    }

    long activeQueueItemId = queueItemId;

    float playbackSpeed = 1;
    // Stamped on the elapsedRealtime clock, so receivers can extrapolate the position from it and
    // the speed of 1.
    long updateTime = SystemClock.elapsedRealtime();

    PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder()
        .setActions(allActions)
        .setState(state, position, playbackSpeed, updateTime);

    stateBuilder.setActiveQueueItemId(activeQueueItemId);

    for (PlaybackStateCompat.CustomAction action : customActions) {
      stateBuilder.addCustomAction(action);
    }

    PlaybackStateCompat playbackStateCompat = stateBuilder.build();

    // With no listener the built state is dropped, but the state field has already been updated.
    if (listener != null)
      listener.onPlaybackStateChanged(playbackStateCompat);
  }

  public void stop() {
    // Reports before releasing, so the final position is read from the still-live player.
    updateState(PlaybackStateCompat.STATE_STOPPED);
    releasePlayer();
    instance = null;
  }

  @Override
  public void onCompletion(MediaPlayer mediaPlayer) {
    updateState(PlaybackStateCompat.STATE_STOPPED);
  }
}
