/*
 * A shared function object that always returns false when invoked.
 */
package app.ui

object FalseProvider : kotlin.jvm.functions.Function0<Boolean> {

    override fun invoke() = false
}
