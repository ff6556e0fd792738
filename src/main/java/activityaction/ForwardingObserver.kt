/*
 * Wraps a one-argument Kotlin function so it can be registered as a LiveData Observer, passing
 * each value that onChanged receives to the function unchanged. Implementing FunctionAdapter
 * exposes the wrapped function through getFunctionDelegate. Both equals and hashCode are built on
 * that delegate, so two wrappers around the same function instance are treated as the same
 * observer. A caller can therefore create a fresh wrapper later and still match an earlier
 * registration by equality. In every branch shown, kind does not change what any method returns.
 */
package activityaction

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Holds the function to forward to and an integer selector. Kind takes no part in equality or
 * hashing, so wrappers that differ only in kind compare equal.
 */
class ForwardingObserver(
    val function: Function1<Any?, Unit>,
    val kind: Int,
) : Observer<Any?>, FunctionAdapter {
    /**
     * Returns the wrapped function for every kind, 0 through 28 and the else branch alike. Because
     * function is a val, the result never changes, which keeps hashCode constant while the wrapper
     * sits in a hash-based collection.
     */
    override fun getFunctionDelegate(): Function<*> =
        when (kind) {
            0 -> function
            1 -> function
            2 -> function
            3 -> function
            4 -> function
            5 -> function
            6 -> function
            7 -> function
            8 -> function
            9 -> function
            10 -> function
            11 -> function
            12 -> function
            13 -> function
            14 -> function
            15 -> function
            16 -> function
            17 -> function
            18 -> function
            19 -> function
            20 -> function
            21 -> function
            22 -> function
            23 -> function
            24 -> function
            25 -> function
            26 -> function
            27 -> function
            28 -> function
            else -> function
        }

    /**
     * LiveData calls this with each new value. The value, including null, is passed straight to
     * function, and any exception the function throws reaches the caller of onChanged.
     */
    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> function.invoke(t)
            1 -> function.invoke(t)
            2 -> function.invoke(t)
            3 -> function.invoke(t)
            4 -> function.invoke(t)
            5 -> function.invoke(t)
            6 -> function.invoke(t)
            7 -> function.invoke(t)
            8 -> function.invoke(t)
            9 -> function.invoke(t)
            10 -> function.invoke(t)
            11 -> function.invoke(t)
            12 -> function.invoke(t)
            13 -> function.invoke(t)
            14 -> function.invoke(t)
            15 -> function.invoke(t)
            16 -> function.invoke(t)
            17 -> function.invoke(t)
            18 -> function.invoke(t)
            19 -> function.invoke(t)
            20 -> function.invoke(t)
            21 -> function.invoke(t)
            22 -> function.invoke(t)
            23 -> function.invoke(t)
            24 -> function.invoke(t)
            25 -> function.invoke(t)
            26 -> function.invoke(t)
            27 -> function.invoke(t)
            28 -> function.invoke(t)
            else -> function.invoke(t)
        }
    }

    /**
     * Equal to any object that is both an Observer and a FunctionAdapter whose delegate equals
     * function. The other object's kind and concrete class are not checked, so a different adapter
     * type wrapping the same function instance also matches.
     */
    override fun equals(other: Any?): Boolean =
        when (kind) {
            // The type checks come first so that the smart cast to FunctionAdapter makes
            // getFunctionDelegate callable. A null other fails the first check and yields false.
            0 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
            1 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
            2 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
            3 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
            4 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
            5 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
            6 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
            7 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
            8 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
            9 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
            10 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
            11 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
            12 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
            13 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
            14 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
            15 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
            16 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
            17 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
            18 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
            19 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
            20 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
            21 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
            22 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
            23 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
            24 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
            25 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
            26 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
            27 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
            28 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
            else -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
        }

    /**
     * Hashes the delegate rather than the wrapper, so wrappers that equals treats as equal get the
     * same hash. For example, wrappers with kind 0 and kind 5 around one function give identical
     * hash codes.
     */
    override fun hashCode(): Int =
        when (kind) {
            0 -> getFunctionDelegate().hashCode()
            1 -> getFunctionDelegate().hashCode()
            2 -> getFunctionDelegate().hashCode()
            3 -> getFunctionDelegate().hashCode()
            4 -> getFunctionDelegate().hashCode()
            5 -> getFunctionDelegate().hashCode()
            6 -> getFunctionDelegate().hashCode()
            7 -> getFunctionDelegate().hashCode()
            8 -> getFunctionDelegate().hashCode()
            9 -> getFunctionDelegate().hashCode()
            10 -> getFunctionDelegate().hashCode()
            11 -> getFunctionDelegate().hashCode()
            12 -> getFunctionDelegate().hashCode()
            13 -> getFunctionDelegate().hashCode()
            14 -> getFunctionDelegate().hashCode()
            15 -> getFunctionDelegate().hashCode()
            16 -> getFunctionDelegate().hashCode()
            17 -> getFunctionDelegate().hashCode()
            18 -> getFunctionDelegate().hashCode()
            19 -> getFunctionDelegate().hashCode()
            20 -> getFunctionDelegate().hashCode()
            21 -> getFunctionDelegate().hashCode()
            22 -> getFunctionDelegate().hashCode()
            23 -> getFunctionDelegate().hashCode()
            24 -> getFunctionDelegate().hashCode()
            25 -> getFunctionDelegate().hashCode()
            26 -> getFunctionDelegate().hashCode()
            27 -> getFunctionDelegate().hashCode()
            28 -> getFunctionDelegate().hashCode()
            else -> getFunctionDelegate().hashCode()
        }
}
