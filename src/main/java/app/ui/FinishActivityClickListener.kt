/*
 * Dialog click listener that finishes the given activity, whichever button is pressed.
 */
package app.ui

import android.content.DialogInterface
import com.dranofen.fakecall2020.ui.MainActivity

internal class FinishActivityClickListener(private val activity: MainActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.finish()
    }
}
