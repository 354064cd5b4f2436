package app.ui.voice.callbacks

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.media.loader.AppHolder
import app.model.AudioTrack

/**
 * ViewModel holding audio track data for the [VoiceFragment].
 * <p>
 * Keeps an [AppHolder] and the live list of available audio tracks.
 * </p>
 *
 * @see AppHolder
 * @see VoiceFragment
 */
class VoiceViewModel(application: Application) : AndroidViewModel(application) {


    /**
     * Created once per ViewModel, so it lasts across configuration changes along with the song
     * list.
     */
    val repository = AppHolder(application)
    val songs = MutableLiveData<List<AudioTrack>>()

}
