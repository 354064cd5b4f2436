/*
 * Receives a loaded list of scheduled calls.
 */
package app.callbacks

import app.model.ScheduledCall

interface ScheduleListCallback {
    fun onResult(lists: List<ScheduledCall>)
}
