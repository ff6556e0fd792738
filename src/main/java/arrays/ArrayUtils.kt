/*
 * Provides shared empty arrays, binary searches over the sorted prefix of int and long arrays, and
 * helpers that throw argument and index exceptions.
 */
package arrays

object ArrayUtils
{

    @JvmField
    val EMPTY_INTS: IntArray = IntArray(0)

    @JvmField
    val EMPTY_LONGS: LongArray = LongArray(0)

    @JvmField
    val EMPTY_OBJECTS: Array<Any?> = arrayOfNulls(0)

    // Searches the first `size` entries; returns the index, or the complement of the insertion point.
    @JvmStatic
    fun binarySearchInts(size: Int, value: Int, array: IntArray): Int
    {
        var left: Int = 0
        var right: Int = size - 1

        while (left <= right) {
            // The unsigned shift halves the sum correctly even when left + right overflows into
            // the sign bit.
            val mid: Int = (left + right) ushr 1
            val midValue: Int = array[mid]
            if (midValue < value)
                left = mid + 1
            else {
                if (midValue <= value)
                    return mid
                else
                    right = mid - 1
            }
        }

        // Not found: entries 1, 3, 5 with value 4 end with left at 2 and return -3, and inv() on
        // the result gives back the insertion point.
        return left.inv()
    }

    @JvmStatic
    fun binarySearchLongs(array: LongArray, size: Int, value: Long): Int
    {
        var left: Int = 0
        var right: Int = size - 1

        while (left <= right) {
            val mid: Int = (left + right) ushr 1
            val midValue: Long = array[mid]
            if (midValue < value)
                left = mid + 1
            else {
                if (midValue <= value)
                    return mid
                else
                    right = mid - 1
            }
        }

        return left.inv()
    }

    @JvmStatic
    fun throwIllegalArgument(message: String)
    {
        throw IllegalArgumentException(message)
    }

    @JvmStatic
    fun throwIndexOutOfBounds(message: String)
    {
        throw IndexOutOfBoundsException(message)
    }
}
