package app.ui.voice.callbacks

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments required for launching the [RecordActivity].
 *
 * Determines whether the recording should be saved as a ringtone or not.
 *
 * @property isRingtone If `true`, recorded audio will be marked as a ringtone.
 */
data class RecordActivityArgs(
    val isRingtone: Boolean = false
) : NavArgs {

    companion object {
        /**
         * Creates a [RecordActivityArgs] instance from the provided [Bundle].
         *
         * @param bundle The [Bundle] containing the arguments. Must not be `null`.
         * @return A new [RecordActivityArgs] instance parsed from the bundle.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): RecordActivityArgs {
            // The class loader is set before the bundle is read so its contents unparcel with this
            // app's classes.
            bundle.classLoader = RecordActivityArgs::class.java.classLoader
            // A missing "isRingtone" key gives false, the same as the constructor default, so an
            // empty bundle yields a non-ringtone request.
            val isRingtone = if (bundle.containsKey("isRingtone")) {
                bundle.getBoolean("isRingtone")
            } else {
                false
            }
            return RecordActivityArgs(isRingtone)
        }
    }
}
