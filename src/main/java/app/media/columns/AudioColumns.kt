/*
 * Lists the MediaStore audio columns for a query, in the same order as the AudioTrack constructor
 * parameters: id, title, track, year, duration, data and size.
 */
package app.media.columns

import android.provider.BaseColumns
import android.provider.MediaStore

object AudioColumns {

    @JvmField
    val projection = arrayOf(
        BaseColumns._ID,
        MediaStore.Audio.AudioColumns.TITLE,
        MediaStore.Audio.AudioColumns.TRACK,
        MediaStore.Audio.AudioColumns.YEAR,
        MediaStore.Audio.AudioColumns.DURATION,
        MediaStore.Audio.AudioColumns.DATA,
        MediaStore.Audio.AudioColumns.SIZE
    )

}
