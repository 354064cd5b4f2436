/*
 * When onDismiss is called, asks the settings fragment to refresh its end-time text.
 */
package app.ui.settings

import app.callbacks.DismissListener
import com.dranofen.fakecall2020.ui.fragment.SettingsFragment

class SettingsDismissListener(private val fragment: SettingsFragment) : DismissListener {
    override fun onDismiss() {
        fragment.updateEndTimeText()
    }
}
