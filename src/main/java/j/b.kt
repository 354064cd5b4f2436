/*
 * An immutable, serializable pair of two values whose text form is "(e, f)".
 */
package j

import java.io.Serializable

data class b<out A, out B>(val e: A, val f: B) : Serializable {

    override fun toString(): String = "($e, $f)"
}
