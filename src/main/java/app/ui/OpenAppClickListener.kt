package app.ui

import android.content.DialogInterface
import com.dranofen.fakecall2020.ui.MainActivity

internal class OpenAppClickListener(private val activity: MainActivity,
                                    private val appInfo: o.a.b.b.b.c.a?) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Opens nextone when set and non-empty; otherwise, including a null appInfo, falls back to
        // this app's package.
        appInfo?.let { it.nextone?.let { x -> if (x.isNotEmpty()) f.t.b.a.t0.a.x(activity.context, it.nextone) else f.t.b.a.t0.a.r(activity.context, activity.packageName) } }
            ?: f.t.b.a.t0.a.r(activity.context, activity.packageName)
    }
}
