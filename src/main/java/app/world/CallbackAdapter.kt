/*
 * Wraps a plain function as a LiveData Observer, with kind choosing the function type that the
 * delegate is cast to before it is called. onChanged, getFunctionDelegate, equals and hashCode all
 * switch on the same kind table, so kinds 4, 5 and 6 behave alike and any kind other than 0 to 7
 * goes to ContentCallback. Equality and hash come from the wrapped delegate rather than the
 * adapter, so two adapters around equal delegates compare equal.
 */
package app.world

import androidx.lifecycle.Observer
import app.world.flower.WorldCallbacks
import kotlin.jvm.internal.FunctionAdapter

/**
 * The delegate must be an instance of the type its kind names, for example WorldCallbacks for kind
 * 6 as WeekFragment passes; otherwise every method here fails with a ClassCastException.
 */
class CallbackAdapter(
    val delegate: (Any?) -> Any?,
    val kind: Int,
) : Observer<Any?>, FunctionAdapter {

    /**
     * Kind 0 casts the value to non-null Any, so a null emission throws there, while the other
     * kinds pass null through to the delegate.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> (delegate as WorldItemClickHandler).invoke(value as Any)
            1 -> (delegate as DiaryPage).invoke(value)
            2 -> (delegate as WorkUpdateHandler).invoke(value)
            3 -> (delegate as PageStateObserver).invoke(value)
            4 -> (delegate as WorldCallbacks).invoke(value)
            5 -> (delegate as WorldCallbacks).invoke(value)
            6 -> (delegate as WorldCallbacks).invoke(value)
            7 -> (delegate as ProfileStateObserver).invoke(value)
            else -> (delegate as ContentCallback).invoke(value)
        }
    }

    override fun getFunctionDelegate(): Function<*> = when (kind) {
        0 -> delegate as WorldItemClickHandler
        1 -> delegate as DiaryPage
        2 -> delegate as WorkUpdateHandler
        3 -> delegate as PageStateObserver
        4 -> delegate as WorldCallbacks
        5 -> delegate as WorldCallbacks
        6 -> delegate as WorldCallbacks
        7 -> delegate as ProfileStateObserver
        else -> delegate as ContentCallback
    }

    /**
     * Any Observer that is also a FunctionAdapter matches when its getFunctionDelegate equals this
     * delegate; the other object's kind is never compared.
     */
    override fun equals(other: Any?): Boolean = when (kind) {
        0 -> other is Observer<*> && other is FunctionAdapter && (delegate as WorldItemClickHandler) == other.getFunctionDelegate()
        1 -> other is Observer<*> && other is FunctionAdapter && (delegate as DiaryPage) == other.getFunctionDelegate()
        2 -> other is Observer<*> && other is FunctionAdapter && (delegate as WorkUpdateHandler) == other.getFunctionDelegate()
        3 -> other is Observer<*> && other is FunctionAdapter && (delegate as PageStateObserver) == other.getFunctionDelegate()
        4 -> other is Observer<*> && other is FunctionAdapter && (delegate as WorldCallbacks) == other.getFunctionDelegate()
        5 -> other is Observer<*> && other is FunctionAdapter && (delegate as WorldCallbacks) == other.getFunctionDelegate()
        6 -> other is Observer<*> && other is FunctionAdapter && (delegate as WorldCallbacks) == other.getFunctionDelegate()
        7 -> other is Observer<*> && other is FunctionAdapter && (delegate as ProfileStateObserver) == other.getFunctionDelegate()
        else -> other is Observer<*> && other is FunctionAdapter && (delegate as ContentCallback) == other.getFunctionDelegate()
    }

    /**
     * Every branch hashes the delegate, which keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int = when (kind) {
        0 -> getFunctionDelegate().hashCode()
        1 -> getFunctionDelegate().hashCode()
        2 -> getFunctionDelegate().hashCode()
        3 -> getFunctionDelegate().hashCode()
        4 -> getFunctionDelegate().hashCode()
        5 -> getFunctionDelegate().hashCode()
        6 -> getFunctionDelegate().hashCode()
        7 -> getFunctionDelegate().hashCode()
        else -> getFunctionDelegate().hashCode()
    }
}
