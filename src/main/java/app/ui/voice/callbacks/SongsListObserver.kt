package app.ui.voice.callbacks

import app.callbacks.SongsCallback
import app.model.AudioTrack

/**
 * Callback for observing and updating the list of songs in [VoiceViewModel].
 * <p>
 * This listener delivers a loaded list of audio tracks into [VoiceViewModel].
 * </p>
 *
 * @param viewModel The [VoiceViewModel] to update with the loaded songs.
 * @see VoiceViewModel
 */
class SongsListObserver(private val viewModel: VoiceViewModel) : SongsCallback {
    /**
     * Called when the song list has been loaded.
     *
     * This method updates [VoiceViewModel.songs] with the new results.
     *
     * @param result The list of loaded [AudioTrack] objects.
     */

    override fun onSongsLoaded(result: List<AudioTrack>) {
        // Setting value directly means this callback has to run on the main thread; LiveData
        // throws when the value is set from another thread.
        viewModel.songs.value = result
    }
}
