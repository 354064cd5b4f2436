package app.ui.voice.callbacks

import android.media.RingtoneManager
import android.net.Uri
import android.support.v4.media.session.PlaybackStateCompat
import app.audio.PlaybackListener
import app.callbacks.IntPairCallback
import app.model.AudioTrack
import com.dranofen.fakecall2020.ui.voiceandringtone.VoiceFragment

/**
 * Listener for handling song selection events.
 *
 * Handles user actions such as playing a selected song or stopping current playback.
 *
 * @param fragment The [VoiceFragment] hosting this listener.
 * @param songs The list of [AudioTrack] objects available for selection.
 */
class SongSelectListener(
    private val fragment: VoiceFragment,
    private val songs: List<AudioTrack>
) :
    IntPairCallback {

    /**
     * Called when a song item is selected or interacted with.
     *
     * If the selected position is 0, it stops any current playback.
     * Otherwise, it plays the selected song.
     *
     * @param position The position of the selected item in the song list.
     * @param action Second value passed by the caller; not used here.
     */
    override fun onResult(position: Int, action: Int) {
        // The selected position is recorded before any playback change, so the adapter refresh
        // below draws the new selection.
        fragment.songAdapter.selectedPosition = position
        // Position 0 stands for "no sound": it stops playback and plays nothing, and songs[0] is
        // never read.
        if (position == 0) {
            // First item selected: stop playback
            if (fragment.pickerArgs.isRingtone) {
                fragment.stopRingtone()
            } else {
                fragment.audioPlayer!!.stop()
            }
            fragment.adapter!!.notifyDataSetChanged()
        } else {
            // Notify adapter for UI change
            fragment.adapter!!.notifyDataSetChanged()

            if (fragment.pickerArgs.isRingtone) {
                // Play as ringtone
                fragment.stopRingtone()
                val ringPath = Uri.parse(songs[position].data)
                // The ringtone field may hold null, for example when RingtoneManager cannot open
                // the Uri, so play is called through a safe call.
                fragment.ringtone = RingtoneManager.getRingtone(fragment.context, ringPath)
                fragment.ringtone?.play()
            } else {
                // Playback state changes are received but not acted on.
                fragment.audioPlayer!!.play(songs[position].data, object : PlaybackListener {
                    override fun onPlaybackStateChanged(state: PlaybackStateCompat) {

                    }

                })
            }
        }
    }
}
