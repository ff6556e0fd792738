/*
 * Stores an ordered list of state-set and shape pairs in two parallel arrays, ranges and entries,
 * with count marking how many slots are filled and adapter holding a default shape. The
 * ShapeAppearanceModel constructor calls resetStorage to create both arrays and then adds one
 * wildcard entry, which also becomes adapter. add casts ranges and entries to arrays, so storage
 * must exist before the first add.
 */
package app.drawable.state

import android.util.StateSet
import com.google.android.material.shape.ShapeAppearanceModel
import app.phrase.History
import kotlin.random.Random

class ConcatAdapterController {
    @JvmField var adapter: Any? = null; @JvmField var cachedHolder: Any? = null
    @JvmField var wrapperMap: Any? = null; @JvmField var wrappers: Any? = null; @JvmField var count: Int = 0
    @JvmField var ranges: Any? = null; @JvmField var entries: Any? = null
    @JvmField var extra: Any? = null

    constructor(phrases: List<*>) {
        this.adapter = phrases
        this.ranges = Random.Default
        this.entries = History()
    }

    constructor() {}

    constructor(l: ShapeAppearanceModel) {
        resetStorage()
        add(StateSet.WILD_CARD, l)
    }

    /**
     * Writes the pair into slot count of both arrays, keeping them index-aligned. The shape also
     * becomes adapter when it is the first entry or when its state set is empty, as
     * StateSet.WILD_CARD is.
     */
    fun add(ints: IntArray, b: ShapeAppearanceModel) {
        val c = count
        if (c == 0 || ints.isEmpty()) { adapter = b }
        @Suppress("UNCHECKED_CAST")
        val rangesArr = ranges as Array<IntArray>
        // When full, both arrays grow by ten. For example, count 10 with size 10 gives new arrays
        // of size 20 holding the first 10 pairs.
        if (c >= rangesArr.size) {
            val newSize = c + 10
            val newRanges = arrayOfNulls<IntArray>(newSize)
            System.arraycopy(rangesArr, 0, newRanges, 0, c)
            ranges = newRanges
            val newEntries = arrayOfNulls<ShapeAppearanceModel>(newSize)
            @Suppress("UNCHECKED_CAST")
            val entriesArr = entries as Array<ShapeAppearanceModel>
            System.arraycopy(entriesArr, 0, newEntries, 0, c)
            entries = newEntries
        }
        @Suppress("UNCHECKED_CAST")
        (ranges as Array<IntArray>)[c] = ints
        @Suppress("UNCHECKED_CAST")
        (entries as Array<ShapeAppearanceModel>)[c] = b
        count = c + 1
    }

    /**
     * Sets a fresh default shape and two empty arrays of ten slots each; count is left unchanged.
     */
    fun resetStorage() { adapter = ShapeAppearanceModel(); ranges = arrayOfNulls<IntArray>(10); entries = arrayOfNulls<ShapeAppearanceModel>(10) }
}
