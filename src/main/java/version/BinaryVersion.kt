/*
 * Holds a version as integers and exposes the first three as major, minor and patch, each -1 when
 * missing, with the rest as extraNumbers. isAtLeast compares only the first three numbers.
 * Equality and hashing use major, minor, patch, extraNumbers and the concrete class, so instances
 * of different subclasses never compare equal.
 */
package version

abstract class BinaryVersion(vararg numbers: Int) {

    val numbers: IntArray
    val major: Int
    val minor: Int
    val patch: Int
    val extraNumbers: List<Int>

    init {
        this.numbers = numbers
        this.major = numbers.getOrNull(0) ?: -1
        this.minor = numbers.getOrNull(1) ?: -1
        this.patch = numbers.getOrNull(2) ?: -1
        this.extraNumbers =
            if (numbers.size > 3) {
                // The length limit is checked only when there are more than three numbers, and up
                // to 1024 numbers in total are accepted.
                require(numbers.size <= 1024) {
                    "BinaryVersion with length more than 1024 are not supported. Provided length ${numbers.size}."
                }
                numbers.drop(3)
            } else {
                emptyList()
            }
    }

    fun isAtLeast(major: Int, minor: Int, patch: Int): Boolean {
        // Extra numbers are ignored. For example, 1.4.0 checked against (1, 3, 9) is true by its
        // minor, while 1.3.8 checked against (1, 3, 9) is false.
        return this.major > major
                || this.major == major && this.minor > minor
                || this.major == major && this.minor == minor && this.patch >= patch
    }

    override fun equals(other: Any?): Boolean {
        if (other == null || this.javaClass != other.javaClass) return false
        if (major != (other as BinaryVersion).major) return false
        if (minor != other.minor) return false
        if (patch != other.patch) return false
        if (extraNumbers != other.extraNumbers) return false
        return true
    }

    override fun hashCode(): Int {
        // Each step adds 31 times the running result, plus the next field, to the result; equal
        // fields therefore give equal hashes, as equals requires.
        var result = major
        result += 31 * result + minor
        result += 31 * result + patch
        result += 31 * result + extraNumbers.hashCode()
        return result
    }

    /**
     * No numbers, or a leading -1, gives "unknown"; for (1, 2, -1, 4) the result is "1.2".
     */
    override fun toString(): String {
        // Leading numbers up to the first -1, joined with dots
        return numbers
            .takeWhile { it != -1 }
            .run { if (isEmpty()) "unknown" else joinToString(".") }
    }
}
