package app.ui.voice.callbacks

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import com.dranofen.fakecall2020.ui.voiceandringtone.RecordActivity

/**
 * Handler for receiving messages related to audio recording state.
 *
 * This handler listens for internal messages sent with different `what` values
 * and resets the recording UI state on errors and unknown messages.
 *
 * @param activity The hosting [RecordActivity] instance for UI updates and recording state management.
 */
@SuppressLint("HandlerLeak")
class RecordMessageHandler(private val activity: RecordActivity) : Handler() {

    /**
     * Handles incoming messages for recording control and error management.
     *
     * - On `what` 0 or 1, nothing is changed.
     * - On `what` 2 to 8, displays a generic "Error" message,
     *   stops recording, and updates the button accordingly.
     * - For other message types, stops recording and updates the button.
     *
     * @param message The message received, containing the `what` code representing the event.
     */
    override fun handleMessage(message: Message) {
        // The same handler serves every event code; adding a new code means choosing whether it
        // falls into the error group or the silent reset.
        when (message.what) {
            0 -> {
                // No UI changes
            }

            1 -> {
                // No UI changes
            }

            // Codes 2 to 8 are all treated as failures; each shows "Error" and resets the
            // recording flag and button so the user can start again.
            2, 3, 4, 5, 6, 7, 8 -> {
                lib.message.MessageToast.of(activity).show("Error")
                activity.recording = false
                activity.updateRecordButton()
            }

            else -> {
                // Any code not listed also ends recording, so only 0 and 1 leave the recording
                // state untouched.
                activity.recording = false
                activity.updateRecordButton()
            }
        }
    }
}
