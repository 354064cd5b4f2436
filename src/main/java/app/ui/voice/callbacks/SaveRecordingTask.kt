package app.ui.voice.callbacks

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.provider.MediaStore
import com.dranofen.fakecall2020.R
import com.dranofen.fakecall2020.ui.voiceandringtone.RecordActivity
import java.util.Calendar

/**
 * AsyncTask for saving a recorded audio file to the device's Media Store.
 * <p>
 * Handles the process of moving a recorded file into the audio content provider,
 * optionally marking it as a ringtone.
 * </p>
 *
 * <p><b>Key Functionalities:</b></p>
 * <ul>
 *     <li>Inserts audio metadata into [MediaStore.Audio.Media].</li>
 *     <li>Optionally marks the file as a ringtone.</li>
 *     <li>Sends [Intent.ACTION_MEDIA_SCANNER_SCAN_FILE] to notify the media library.</li>
 *     <li>Closes the activity after completion.</li>
 * </ul>
 *
 * @param activity Reference to the [RecordActivity] containing the recorded file.
 * @param fileName The title and display name for the saved recording.
 */
@SuppressLint("StaticFieldLeak")
@Suppress("DEPRECATION")
class SaveRecordingTask(
    private val activity: RecordActivity,
    private val fileName: String
) : AsyncTask<Void, Void, Any>() {

    /**
     * Executed on a background thread.
     * Inserts the audio file into the device's [MediaStore].
     *
     * @return The [Uri] of the inserted media, or `null` if insertion failed.
     */
    override fun doInBackground(vararg params: Void?): Any? {
        return with(activity) {
            val isRingtone = args.isRingtone
            // The output file must already be set before this task runs; a null file throws here
            // on the background thread.
            val audioFile = outputFile!!
            val duration = elapsedTime

            // Configure media information
            val values = ContentValues().apply {
                put(MediaStore.Audio.Media.DATA, audioFile.absolutePath)
                put(MediaStore.Audio.Media.TITLE, fileName)
                put(MediaStore.Audio.Media.DISPLAY_NAME, fileName)
                put(MediaStore.Audio.Media.MIME_TYPE, "audio/*")
                put(MediaStore.Audio.Media.SIZE, audioFile.length())
                put(MediaStore.Audio.Media.IS_MUSIC, true)
                put(MediaStore.Audio.Media.IS_RINGTONE, isRingtone)
                put(MediaStore.Audio.Media.ARTIST, context.getString(R.string.app_name))
                put(MediaStore.Audio.Media.ALBUM, context.getString(R.string.app_name))
                put(MediaStore.Audio.Media.DURATION, duration)

                // Only the current year is stored, taken at save time rather than from the
                // recording's own date.
                val dateAdded = Calendar.getInstance()
                put(MediaStore.Audio.Media.YEAR, dateAdded.get(Calendar.YEAR))
            }

            // Replace any existing entry for the file, then insert it into MediaStore
            val contentUri = MediaStore.Audio.Media.getContentUriForPath(audioFile.absolutePath)
            // Rows whose DATA path matches this file are removed first, so saving over an existing
            // path leaves one entry instead of a duplicate.
            context.contentResolver.delete(contentUri, MediaStore.MediaColumns.DATA + "=?", arrayOf(audioFile.absolutePath))

            // The returned Uri, or null when the insert fails, becomes the result handed to
            // onPostExecute.
            context.contentResolver.insert(contentUri, values)
        }
    }

    /**
     * Executed on the UI thread after [doInBackground] finishes.
     * Notifies the system about the new media and closes the activity.
     *
     * @param result The [Uri] of the inserted media or `null` if insertion failed.
     */
    override fun onPostExecute(result: Any?) {
        // doInBackground returns Any, so the result is cast back to a nullable Uri here.
        val uri = result as Uri?
        super.onPostExecute(uri)

        // Notify media scanner about the new file
        if (uri != null) {
            // Change and scan notifications are best effort; a failure here must not stop the
            // activity from finishing below.
            try {
                activity.contentResolver.notifyChange(uri, null)
                activity.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
            } catch (e: Exception) {
                // Notification failures are ignored
            }
        }

        // Close the activity
        activity.finish()
    }

    /**
     * Executed on the UI thread before [doInBackground].
     */
    override fun onPreExecute() {
        // Nothing is prepared before the background work starts.
        super.onPreExecute()
    }
}
