/*
 * Lazily computes a value once, guarded by a lock. f starts out equal to e_2, and any other value
 * in f counts as already computed. Reads first check f without locking, and only take the lock to
 * check again and run the initializer.
 */
package j

import java.io.Serializable

internal class d_2<out T>(initializer: () -> T, lock: Any? = null) : Lazy<T>, Serializable {
    private var e: (() -> T)? = initializer
    @Volatile private var f: Any? = e_2
    /**
     * When no lock is given, the instance locks on itself.
     */
    private val g: Any = lock ?: this

    override val value: T
        get() {
            val currentValue = f
            if (currentValue !== e_2) {
                @Suppress("UNCHECKED_CAST")
                return currentValue as T
            }

            return synchronized(g) {
                val currentValue2 = f
                if (currentValue2 !== e_2) {
                    @Suppress("UNCHECKED_CAST") (currentValue2 as T)
                } else {
                    val i = e!!
                    val typedValue = i()
                    f = typedValue
                    // Dropping the initializer after its one run releases whatever it captured.
                    e = null
                    typedValue
                }
            }
        }

    override fun isInitialized(): Boolean = f !== e_2

    /**
     * Does not force computation. When nothing has been computed yet, it returns a fixed message
     * instead.
     */
    override fun toString(): String = if (f !== e_2) value.toString() else "Lazy value not initialized yet."
}
