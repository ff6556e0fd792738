package mapping

/**
 * Maps an int (a slot or position) to the value a click handler hands back.
 */
fun interface IntMapper {
    fun map(value: Int): Any?
}
