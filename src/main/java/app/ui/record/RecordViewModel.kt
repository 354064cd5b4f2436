package app.ui.record

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.media.loader.ScheduleStore
import app.net.result.LoadState
import app.net.result.MessageResult

class RecordViewModel(application: Application) : AndroidViewModel(application) {
     var recorder = ScheduleStore(application)
    var state = MutableLiveData<MessageResult>()


    /**
     * The state starts as IDLE with no id, message or data, so an observer attached before any
     * load always receives a non-null value.
     */
    init {
        // Initialize the state
        state.value = MessageResult(state = LoadState.IDLE, id = null, message = null, data = null)

    }

}
