/*
 * Orders mutually comparable values: mode 0 gives natural ascending order, and any other mode
 * swaps the operands for descending order. Both orders are shared as companion instances.
 */
package comparators

class OrderComparator(private val mode: Int) : Comparator<Any> {

    override fun compare(a: Any, b: Any): Int {
        return when (mode) {
            0 -> {
                val x = a as Comparable<Any>
                val y = b as Comparable<Any>
                x.compareTo(y)
            }
            else -> {
                val x = a as Comparable<Any>
                val y = b as Comparable<Any>
                y.compareTo(x)
            }
        }
    }

    /**
     * Returns the shared opposite instance instead of wrapping this comparator.
     */
    override fun reversed(): Comparator<Any> {
        return when (mode) {
            0 -> DESCENDING
            else -> ASCENDING
        }
    }

    companion object {
        val ASCENDING = OrderComparator(0)
        val DESCENDING = OrderComparator(1)
    }
}
