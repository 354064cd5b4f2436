/*
 * Holds the values of one audio row, all fixed at construction.
 */
package app.model

class AudioTrack(
    val id: Long, 
    val title: String?,
    val track: Int,
    val year: Int,
    val duration: Long,
    val data: String,
    val size: Long,
)
