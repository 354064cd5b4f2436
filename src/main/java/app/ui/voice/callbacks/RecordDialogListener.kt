package app.ui.voice.callbacks

import app.callbacks.IntStringCallback
import com.dranofen.fakecall2020.R
import com.dranofen.fakecall2020.ui.voiceandringtone.RecordActivity

/**
 * Callback for handling dialog button actions during audio recording.
 * <p>
 * This listener handles user interactions in the "Save Recording" dialog.
 * It supports the following actions:
 * </p>
 * <ul>
 *     <li><b>Save:</b> Saves the current recording using a provided file name.</li>
 *     <li><b>Cancel:</b> Closes the activity.</li>
 *     <li><b>New Record:</b> Starts a new recording session.</li>
 * </ul>
 *
 * @see RecordActivity
 */
class RecordDialogListener(private val activity: RecordActivity) :
    IntStringCallback {

    /**
     * Called when a dialog button is clicked.
     * <p>
     * Performs actions based on the button ID and the provided file name.
     * </p>
     *
     * @param id       The ID of the clicked button.
     * @param fileName The file name entered by the user.
     */
    override fun onResult(id: Int, fileName: String) {
        // Ids other than the three buttons are ignored, leaving the dialog's outcome with the
        // caller.
        when (id) {
            R.id.myButtonSave -> RecordActivity.saveRecording(activity, fileName)
            R.id.myButtonCancel -> activity.finish()
            R.id.myButtonNewRecord -> {
                // The recording flag is set before startRecording is called, so the activity
                // already sees an active session when recording begins.
                activity.recording = true
                activity.startRecording()
            }
        }
    }

}
