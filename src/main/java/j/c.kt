/*
 * Holds a failure as an instance of the nested class a. The companion's a returns the wrapped
 * Throwable for such an object, and null for any other value, including null.
 */
package j

import java.io.Serializable

class c<out T> : Serializable {

    @PublishedApi
    internal class a(val e: Throwable) : Serializable {
        override fun equals(other: Any?): Boolean = other is a && e == other.e
        override fun hashCode(): Int = e.hashCode()
        override fun toString(): String = "Failure($e)"
    }

    companion object {
        @JvmStatic
        fun a(outcome: Any?): Throwable? =
                if (outcome is a) outcome.e else null
    }
}
