/*
 * Groups fixed values shared across the app: permission sets that are asked for together as one
 * batch, and the color pairs used for theme gradients.
 */
package app.prefs

import android.Manifest
import app.model.StringPair

object AppConstants {
    /** This app's id at the more-apps service. */
    const val appId = "com.dranofen.fakecall2020"

    val READ_CONTACTS_PERMISSIONS = arrayOf(Manifest.permission.READ_CONTACTS)
    val STORAGE_PERMISSIONS = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    /**
     * The same two storage permissions as STORAGE_PERMISSIONS plus RECORD_AUDIO, so all three can
     * be requested in one prompt.
     */
    val STORAGE_AUDIO_PERMISSIONS = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)

    /**
     * Each entry pairs two hex color strings, most in #AARRGGBB form.
     */
    val themeGradients : List<StringPair> = arrayListOf(
            StringPair("#FFabc6bf", "#fff9b9d0")
            , StringPair("#FF37ab7c", "#ff95c267")
            , StringPair("#FF4c7ca3", "#ff0a5da2")
            , StringPair("#FF3a3674", "#ff3d9cbc")
            , StringPair("#FF6d72c5", "#ff80c1ff")
            , StringPair("#6f7ea8", "#ff3ea8d6")
            , StringPair("#FF226992", "#ffa85d13")
    )
}
