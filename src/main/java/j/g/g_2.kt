/*
 * An Int iterator whose next() delegates to nextInt, which subclasses implement.
 */
package j.g

internal abstract class g_2 : Iterator<Int> {
    override fun next(): Int = nextInt()
    abstract fun nextInt(): Int
}
