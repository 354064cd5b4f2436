package app.ui

import androidx.navigation.ui.AppBarConfiguration

/**
 * Bridges a Kotlin lambda to AppBarConfiguration's OnNavigateUpListener.
 */
internal class PredicateAdapter(private val provider: () -> Boolean) : AppBarConfiguration.OnNavigateUpListener {
    override fun onNavigateUp(): Boolean {
        return provider.invoke()
    }
}
