package app.codec;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Summary for one notebook year.
 */
public final class NotebookAnnualSummary {
    
    /**
     * Gregorian year.
     */
    public final int year;

    /**
     * Number of entries in the year.
     */
    public final int entries;

    /**
     * Combined character count of the entries.
     */
    public final int characters;

    /**
     * Per-month lists of daily values.
     */
    public final ArrayList<List<Integer>> days;

    /**
     * Creates the annual notebook summary.
     */
    public NotebookAnnualSummary(int year, int entries, int characters, ArrayList days) {
        this.year = year;
        this.entries = entries;
        this.characters = characters;
        this.days = days;
    }

    /**
     * Counts positive daily entries across the whole year.
     */
    public final int countDays() {
        // Each element of days is one month's list of Integer values. Only non-null values above
        // zero count: months [0, 3, null] and [1] give 2.
        Iterator iterator = this.days.iterator();
        int total = 0;
        while (iterator.hasNext()) {
            Iterable month = (Iterable) (List) iterator.next();
            int count;
            // An empty month counts as 0 without creating an iterator.
            if (month instanceof Collection && ((Collection) month).isEmpty()) {
                count = 0;
            } else {
                int monthTotal = 0;
                Iterator monthIterator = month.iterator();
                while (monthIterator.hasNext()) {
                    Integer value = (Integer) monthIterator.next();
                    if (value != null && value > 0) {
                        ++monthTotal;
                        // The count only wraps negative past Integer.MAX_VALUE items. The helper
                        // is expected to throw, and throw null ends the branch in case it returns.
                        if (monthTotal < 0) {
                            CollectionsKt.throwCountOverflow();
                            throw null;
                        }
                    }
                }
                count = monthTotal;
            }

            total += count;
        }
        return total;
    }

    /**
     * Compares every annual field and day-flag row.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof NotebookAnnualSummary)) {
            return false;
        } else {
            NotebookAnnualSummary summary = (NotebookAnnualSummary) other;
            int year = summary.year;
            // days is compared with List.equals, so month order and value order both matter.
            if (this.year == year && this.entries == summary.entries && this.characters == summary.characters && this.days.equals(summary.days)) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Hashes every annual field and day-flag row.
     */
    public final int hashCode() {
        // Every field compared in equals feeds the hash. Example: year 2024, entries 3, characters
        // 10 gives 60300177 before the days hash is added.
        int value = ((this.year * 31 + this.entries) * 31 + this.characters) * 31;
        return this.days.hashCode() + value;
    }

    /**
     * Prints the year and counters for diagnostics or logging.
     */
    public final String toString() {
        return "NotebookAnnualSummary(year=" + this.year + ", entries=" + this.entries + ", characters=" + this.characters + ", days=" + this.days + ")";
    }
}
