/*
 * Orders AttachAttr items by their start value, smallest first.
 */
package emmo.diary.app.activity

import emmo.diary.app.model.AttachAttr

class AttachStartComparator : Comparator<AttachAttr> {
    override fun compare(item1: AttachAttr, item2: AttachAttr) = compareValues(item1.start, item2.start)
}
