package j.g

import app.resources.util.ArrayUtils

/**
 * The array seen as a collection. The spread hands ArrayUtils a copy, so varargs or not, the
 * collection never writes through to the caller's array.
 */
internal fun <T> a(values: Array<out T>, @Suppress("UNUSED_PARAMETER") isVarargs: Boolean): Collection<T> =
    ArrayUtils.asList(*values)
