package app.ui

import android.content.DialogInterface
import app.model.network.config.VersionInfo
import com.dranofen.fakecall2020.ui.MainActivity

internal class OpenAppClickListener(private val activity: MainActivity,
                                    private val appInfo: VersionInfo?) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Opens nextone when set and non-empty; otherwise, including a null appInfo, falls back to
        // this app's package.
        appInfo?.let { it.nextOne?.let { x -> if (x.isNotEmpty()) f.t.b.a.t0.a.x(activity.context, it.nextOne) else f.t.b.a.t0.a.r(activity.context, activity.packageName) } }
            ?: f.t.b.a.t0.a.r(activity.context, activity.packageName)
    }
}
