package app.ui.record

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.callbacks.BooleanCallback
import app.media.loader.LoadSchedulesTask
import app.media.loader.ScheduleStore
import app.net.result.LoadState
import app.net.result.MessageResult

class RecordViewModel(application: Application) : AndroidViewModel(application) {
     var scheduleStore = ScheduleStore(application)
    var state = MutableLiveData<MessageResult>()


    /**
     * The state starts as IDLE with no message or error, so an observer attached before any
     * load always receives a non-null value.
     */
    init {
        // Initialize the state
        state.value = MessageResult(state = LoadState.IDLE)

    }

    /**
     * Loads the pending schedules: past ones are marked done, future ones get their alarm; the
     * callback then reports the result.
     */
    fun loadPendingSchedules(callback: BooleanCallback) {
        LoadSchedulesTask(scheduleStore, callback).execute()
    }

}
