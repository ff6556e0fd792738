package sorting

import emmo.diary.app.entity.db.Emj

/** Orders emojis as a pack shows them: by position, then oldest first. */
class EmjComparator(private val kind: Int) : Comparator<Emj> {

    override fun compare(a: Emj, b: Emj): Int {
        val byIndex = a.index.compareTo(b.index)
        return if (byIndex != 0) byIndex else a.createDateValue.compareTo(b.createDateValue)
    }
}
