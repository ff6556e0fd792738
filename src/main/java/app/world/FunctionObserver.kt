/*
 * Adapts a Kotlin function to a LiveData Observer. Equality and hashCode follow the wrapped
 * function, so two observers around the same function are equal, which removeObserver relies on.
 */
package app.world

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(
    val function: Function1<*, Unit>,
    val aType: Int,
) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> =
        when (aType) {
            else -> function
        }

    override fun onChanged(value: Any?) {
        // Every aType takes the else branch, so each value, null included, goes straight to the
        // function.
        when (aType) {
            else -> (function as Function1<Any?, Unit>).invoke(value)
        }
    }

    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else false
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
