/*
 * Receives the list of audio tracks built by a loader.
 */
package app.callbacks

import app.model.AudioTrack

interface SongsCallback {
    fun onSongsLoaded(songs: List<AudioTrack>)
}
