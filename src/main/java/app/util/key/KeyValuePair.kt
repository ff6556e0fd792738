/*
 * Pairs a NameKey with a value; two pairs are equal when both key and value are equal, and
 * hashCode sums both hashes to match that equality.
 */
package app.util.key

class KeyValuePair(private val key: NameKey, private val value: Any) {

    override fun equals(other: Any?): Boolean {

        return if (other is KeyValuePair) {
            (this.key == other.key) && (this.value == other.value)
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return value.hashCode() + key.hashCode()
    }

    override fun toString(): String {
        return "(${key.toString()}, $value)"
    }
}
