/*
 * Holds the schedule list as LiveData, together with the repository the loader tasks read from.
 * Each load starts a task on AsyncTask's thread pool. Its callback posts the result into
 * schedules, and observers such as BaseListFragment then rebuild their lists. postValue can be
 * called from any thread. Several posts that land before the main thread handles them deliver only
 * the last value.
 */
package app.ui.schedulelist

import android.app.Application
import android.os.AsyncTask
import androidx.lifecycle.AndroidViewModel
import app.callbacks.ScheduleListCallback
import app.media.loader.LoadAllSchedulesTask
import app.media.loader.LoadDoneSchedulesTask
import app.media.loader.ScheduleRepository
import app.model.ScheduledCall
import app.net.result.DataResult
import app.net.result.LoadState
import androidx.lifecycle.MutableLiveData

class ScheduleViewModel(application: Application) : AndroidViewModel(application) {

    val schedules = MutableLiveData<List<ScheduledCall>>()
    /**
     * Set to IDLE at construction, and nothing else in this class changes it.
     */
    val historyState = MutableLiveData<DataResult>()

    val repository = ScheduleRepository(application)

    init {
        this.historyState.postValue(DataResult(LoadState.IDLE, null))
    }

    fun loadDoneSchedules() {

        val listener = object : ScheduleListCallback{
            override fun onResult(items: List<ScheduledCall>) {
                // Replaces the list with the done schedules only.
                schedules.postValue(items)
            }
        }

        LoadDoneSchedulesTask(repository, listener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    fun loadAllSchedules() {

        val listener = object : ScheduleListCallback{
            override fun onResult(items: List<ScheduledCall>) {
                // Replaces the list with every schedule.
                schedules.postValue(items)
            }
        }

        LoadAllSchedulesTask(repository, listener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

}
