/*
 * Wraps a string so that keys compare, hash and print by that string alone.
 */
package app.util.key

class NameKey(private val value: String) {
    override fun equals(other: Any?): Boolean {
        return if(other is NameKey) this.value == other.value else false
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return value
    }
}
