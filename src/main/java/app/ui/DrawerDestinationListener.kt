package app.ui

import android.os.Bundle
import android.view.Gravity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import g.c.a.b

internal class DrawerDestinationListener(private val drawerLayout: DrawerLayout) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        // Passes each new destination label to b before the drawer check.
        b.b(destination.label)
        // Close only when open, so navigating with a closed drawer does nothing extra.
        if (drawerLayout.isDrawerOpen(Gravity.START))
            drawerLayout.closeDrawer(Gravity.START)
    }
}
