package app.ui.voice.callbacks

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Data class representing the navigation arguments for [VoiceFragment].
 *
 * This class holds a flag indicating whether the selected audio type is a ringtone.
 *
 * @property isRingtone If true, indicates that the selected audio should be treated as a ringtone.
 */
data class VoiceFragmentArgs(
    val isRingtone: Boolean = false
) : NavArgs {

    companion object {
        /**
         * Creates a [VoiceFragmentArgs] instance from the provided [Bundle].
         *
         * @param bundle The Bundle containing argument data.
         * @return A new [VoiceFragmentArgs] instance.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): VoiceFragmentArgs {
            // The class loader is set before the bundle is read so its contents unparcel with this
            // app's classes.
            bundle.classLoader = VoiceFragmentArgs::class.java.classLoader
            // A missing "isRingtone" key falls back to false, matching the constructor default, so
            // an empty bundle gives the plain voice mode.
            val isRingtone = if (bundle.containsKey("isRingtone")) {
                bundle.getBoolean("isRingtone")
            } else {
                false
            }
            return VoiceFragmentArgs(isRingtone)
        }
    }
}
