package app.ui

/**
 * Bridges a Kotlin lambda to the b interface.
 */
internal class PredicateAdapter(private val provider: () -> Boolean) : f.v.x.c.b {
    override fun a(): Boolean {
        return provider.invoke()
    }
}
