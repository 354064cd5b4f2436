/*
 * Wraps IosCallFragment.onClick as a function value, delegating each invocation.
 */
package app.call.fragment

import android.view.View

class ListenerClickRef(private val receiver: IosCallFragment) : Function1<View, Unit> by receiver::onClick
