package app.codec

/**
 * The four untyped fields take different roles depending on the constructor used. They can act as
 * a byte buffer and stream writer, a circular queue of times and values, vertex and texture
 * arrays, or MIME types for a TransformRequest. Each method casts them to the form its role needs.
 */
class CodedBufferWriter {

    @JvmField
    var buffer: Any? = null

    @JvmField
    var output: Any? = null

    @JvmField
    var position: Int = 0

    @JvmField
    var limit: Int = 0

    constructor()

    constructor(item: FoldState, itemPaddingPx: Int) {
        buffer = item
        limit = if (item === FoldState.MOBILE) 420 else 595
        position = if (item !== FoldState.MOBILE) 842 else 595

        // A negative count is rejected. A count of zero yields an empty list.
        require(itemPaddingPx >= 0)

        // Index groups of one page; every following page shifts them by the page size.
        val cells = when (item.ordinal) {
            0 -> listOf(listOf(0))
            2 -> listOf(listOf(0, 2, 4, 6), listOf(3, 1, 7, 5))
            else -> listOf(listOf(0, 1, 2, 3))
        }
        // The page size is 1, 8 or 4 indices. For example, with ordinal 2 and a count of 10, the
        // page at offset 8 gives [8, null, null, null] and [null, 9, null, null].
        val pageSize = cells.sumOf { it.size }

        // Indices past the item count become empty slots (null).
        output = (0 until itemPaddingPx step pageSize).flatMap { pageOffset ->
            cells.map { column ->
                column.map { positionInPage ->
                    val calculatedIndex = positionInPage + pageOffset
                    if (calculatedIndex < itemPaddingPx) calculatedIndex else null
                }
            }
        }
    }

    /** Sheet role: index groups of each paper, one per printed sheet, null for an empty slot. */
    @Suppress("UNCHECKED_CAST")
    val sequences: List<List<Int?>> get() = output as List<List<Int?>>

    val pages: List<List<Int?>> get() = sequences

    val width: Int get() = limit

    val height: Int get() = position

    val pageWidth: Int get() = width

    val pageHeight: Int get() = height

    val fold: FoldState get() = buffer as FoldState

    /** Sheet role: the page grid of one sheet, one page for MOBILE, else 2 x 2 (four pages a side). */
    val columns: Int get() = if (fold === FoldState.MOBILE) 1 else 2

    val rows: Int get() = columns
}
