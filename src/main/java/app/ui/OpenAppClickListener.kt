/*
 * Dialog click handler that sends the user to the link in nextOne when that link is present and
 * non-empty. Otherwise it opens the store page for this app's package.
 */
package app.ui

import android.content.DialogInterface
import app.model.network.config.VersionInfo
import app.util.UrlUtils
import com.dranofen.fakecall2020.ui.MainActivity

internal class OpenAppClickListener(private val activity: MainActivity,
                                    private val appInfo: VersionInfo?) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // When appInfo or its nextOne is null, the let chain yields null and the elvis branch
        // opens the store page.
        appInfo?.let { it.nextOne?.let { link -> if (link.isNotEmpty()) UrlUtils.openUrl(activity.context, link) else UrlUtils.openStore(activity.context, activity.packageName) } }
            ?: UrlUtils.openStore(activity.context, activity.packageName)
    }
}
