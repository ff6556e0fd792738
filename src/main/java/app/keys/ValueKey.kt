package app.keys

import kotlin.jvm.functions.Function0
import sa.Identifier

/**
 * Pairs a value with a function.
 * Equality and hash code depend on the value only.
 */
class ValueKey(val value: Identifier, function: Function0<Any?>) {

    /**
     * Throws ClassCastException unless function is an m_2.
     */
    val function: kotlin.jvm.internal.m_2 = function as kotlin.jvm.internal.m_2

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires an exact class match, so a subclass instance never equals a ValueKey.
        if (other == null || ValueKey::class.java != other.javaClass) return false
        return value == (other as ValueKey).value
    }

    override fun hashCode(): Int = value.hashCode()
}
