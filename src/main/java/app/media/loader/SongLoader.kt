/*
 * Builds a selectable list of audio tracks off the main thread. Depending on useRingtones, the
 * tracks come from the system ringtone list or from music in the external media store. In either
 * case a "no sound" entry is placed first, and the list goes to the optional callback on the main
 * thread. Because of that first entry, the callback never gets an empty list: three found tracks
 * arrive as four items.
 */
package app.media.loader

import android.database.Cursor
import android.media.RingtoneManager
import android.os.AsyncTask
import android.provider.MediaStore
import app.callbacks.SongsCallback
import app.media.columns.AudioColumns
import app.model.AudioTrack
import com.dranofen.fakecall2020.R
import java.io.File

class SongLoader(
    private val holder: AppHolder,
    private val useRingtones: Boolean,
    private val callback: SongsCallback?
) : AsyncTask<Void, Void, List<AudioTrack>>() {
    override fun doInBackground(vararg params: Void): List<AudioTrack> {
        var cursor: Cursor? = null
        val tracks: MutableList<AudioTrack> =
            if (useRingtones) {
                val app = holder.application
                ArrayList<AudioTrack>().also {
                    it.addAll(
                        RingtoneManager(app).also {
                            it.setType(RingtoneManager.TYPE_RINGTONE)
                        }.cursor.let {
                            // Every element is the same cursor object, so each row must be read in
                            // map before the lazy sequence pulls the next one; toList drives that
                            // one-row-at-a-time order.
                            generateSequence { if (it.moveToNext()) it else null }
                                .map {
                                    // ringtone URI is the base URI column plus the row id
                                    AudioTrack(
                                        -1, it.getString(RingtoneManager.TITLE_COLUMN_INDEX),
                                        -1, -1, -1,
                                        "${it.getString(RingtoneManager.URI_COLUMN_INDEX)}/${it.getString(RingtoneManager.ID_COLUMN_INDEX)}", 0
                                    )
                                }.toList()
                        }
                    )

                }
            } else {
                val app = holder.application
                try {
                    // Selects music rows with a non-empty title, newest first; a SecurityException
                    // leaves cursor null and the result empty.
                    cursor = app.contentResolver.query(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, AudioColumns.projection,
                        "is_music=1 AND title != ''", null, "date_added DESC"
                    )
                } catch (e: SecurityException) {
                    // no storage permission: continue with an empty list
                }

                ArrayList<AudioTrack>().also {
                    // The seed is null when the cursor is null or has no first row, which yields
                    // an empty sequence. Columns are read by index 0 to 6, so they must match the
                    // order of AudioColumns.projection.
                    it.addAll(
                        generateSequence(cursor?.takeIf { c -> c.moveToFirst() }) { c -> if (c.moveToNext()) c else null }
                            .map { c ->
                                AudioTrack(
                                    c.getInt(0).toLong(), c.getString(1),
                                    c.getInt(2), c.getInt(3),
                                    c.getLong(4), c.getString(5),
                                    c.getLong(6)
                                )
                            }
                            // keep only tracks whose file is still present
                            .filter { track -> File(track.data).exists() }
                            .toList()
                    )
                }.also {
                    // Runs after toList has consumed the lazy sequence, so no rows are read from a
                    // closed cursor.
                    cursor?.close()
                }
            }

        // The placeholder has id -1 and empty data and is inserted at index 0 in both branches,
        // shifting the found tracks by one.
        return tracks.also {
            it.add(
                0, AudioTrack(
                    -1, holder.application.getString(R.string.no_sound),
                    -1, -1, -1, "", -1
                )
            )
        }
    }

    override fun onPostExecute(songs: List<AudioTrack>) {
        callback?.onSongsLoaded(songs)
        super.onPostExecute(songs)
    }
}
