/*
 * Orders Emj objects by uuid through compareValues, which puts null before non-null.
 */
package emmo.diary.app.util.backup

import emmo.diary.app.entity.db.Emj

class EmjUuidComparator : Comparator<Emj> {
    override fun compare(o: Emj, o1: Emj): Int {
        return compareValues(o.uuid, o1.uuid)
    }
}
