/*
 * Comparator whose kind picks the item type: kinds 0, 1 and 2 all order attachment attributes by
 * their start, while any other kind orders daily mood records by day of month.
 */
package app.diary.ui;

import java.util.Comparator;

import app.content.AttachAttr;
import app.sync2.DailyMoodRecord;

public final class ItemComparator implements Comparator {
    public final int kind;

    public ItemComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.kind) {
            case 0:
                // Sorting items of the wrong type for the kind throws ClassCastException on the
                // first comparison.
                return kotlin.comparisons.ComparisonsKt.compareValues(((AttachAttr) first).getStart(), ((AttachAttr) second).getStart());
            case 1:
                return kotlin.comparisons.ComparisonsKt.compareValues(((AttachAttr) first).getStart(), ((AttachAttr) second).getStart());
            case 2:
                return kotlin.comparisons.ComparisonsKt.compareValues(((AttachAttr) first).getStart(), ((AttachAttr) second).getStart());
            default:
                return kotlin.comparisons.ComparisonsKt.compareValues(((DailyMoodRecord) first).dayOfMonth, ((DailyMoodRecord) second).dayOfMonth);
        }
    }
}
