/*
 * Reacts to each navigation destination change. It logs an analytics event named after the
 * destination label, then closes the start-side drawer if it is open.
 */
package app.ui

import android.os.Bundle
import android.view.Gravity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.flurry.android.FlurryAgent

internal class DrawerDestinationListener(private val drawerLayout: DrawerLayout) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        // Logs each new destination label before the drawer check.
        FlurryAgent.logEvent(destination.label.toString())
        if (drawerLayout.isDrawerOpen(Gravity.START))
            drawerLayout.closeDrawer(Gravity.START)
    }
}
