@file:JvmName("b")

package j.g

import app.resources.util.ArrayUtils

/**
 * With no elements this returns the shared empty list instead of wrapping the array.
 */
fun <T> a(vararg elements: T): List<T> = if (elements.size > 0) ArrayUtils.asList<T>(*elements) else emptyList()

fun <T> b(vararg elements: T): ArrayList<T> {
    // The empty case gets a fresh, mutable ArrayList.
    return if (elements.size == 0) ArrayList()
    else ArrayList(a(elements, true))
}
