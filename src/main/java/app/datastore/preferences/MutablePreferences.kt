package app.datastore.preferences

import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Preferences that can be edited until they are frozen.
 *
 * @param preferencesMap the backing map that holds its values
 * @param frozen Allow or disallow mutation.
 */
class MutablePreferences(
    private val preferencesMap: MutableMap<PreferencesKey, Any?>,
    frozen: Boolean
) {
    /**
     * Atomic, so a freeze set on one thread is seen by later set calls made on another.
     */
    internal val frozen = AtomicBoolean(frozen)

    constructor(frozen: Boolean) : this(
        mutableMapOf(),
        frozen
    )

    operator fun get(key: PreferencesKey): Any? = preferencesMap[key]

    operator fun set(key: PreferencesKey, value: Any?) {
        check(!frozen.get()) { "Do mutate preferences once returned to DataStore." }

        // Sets are copied and wrapped read-only, so later changes to the caller's set cannot alter
        // the stored value.
        if (value is Set<*>) {
            val safeValue = value.toSet()
            preferencesMap[key] = Collections.unmodifiableSet(safeValue)
        } else {
            preferencesMap[key] = value
        }
    }

    /**
     * Creates a frozen copy of these preferences.
     */
    fun copy() = MutablePreferences(Collections.unmodifiableMap(preferencesMap).toMutableMap(), true)

    override fun equals(other: Any?): Boolean {
        // Equality ignores the frozen flag; only the stored entries are compared.
        return other is MutablePreferences && preferencesMap == other.preferencesMap
    }

    override fun hashCode(): Int {
        return preferencesMap.hashCode()
    }

    override fun toString(): String {
        return preferencesMap.entries.joinToString(
            prefix = "{\n",
            separator = ",\n",
            postfix = "\n}",
            transform = EntryFormatter
        )
    }
}
