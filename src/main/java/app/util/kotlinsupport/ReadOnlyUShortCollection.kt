/*
 * Exposes a `UShortArray` as a read-only `Collection<UShort>`. Every member delegates to the
 * wrapped array.
 */
package app.util.kotlinsupport

@ExperimentalUnsignedTypes
class ReadOnlyUShortCollection(val storage: UShortArray) : Collection<UShort> {
    override val size get() = storage.size
    override fun contains(element: UShort) = storage.contains(element)
    /**
     * True for an empty argument. Otherwise each element is checked against the array with
     * `contains`.
     */
    override fun containsAll(elements: Collection<UShort>) = elements.all { it in this }
    /**
     * Compares the wrapped arrays with `==`, while `hashCode` hashes the array's contents.
     */
    override fun equals(other: Any?) = other is ReadOnlyUShortCollection && storage == other.storage
    override fun hashCode() = storage.contentHashCode()
    override fun isEmpty() = storage.isEmpty()
    override fun iterator() = storage.iterator()
    override fun toString() = "UShortArray(storage=${storage.contentToString()})"
}
