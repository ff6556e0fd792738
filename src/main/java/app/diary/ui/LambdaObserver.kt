/*
 * Wraps a lambda as a lifecycle `Observer`. Equality and hash follow the wrapped function, so two
 * wrappers around the same lambda count as one observer, for example when `removeObserver` matches
 * them.
 */
package app.diary.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class LambdaObserver<T>(private val function: (T) -> Unit) : Observer<T>,
    FunctionAdapter {
    override fun onChanged(param: T) {
        function.invoke(param)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()

    override fun hashCode(): Int = function.hashCode()
}
