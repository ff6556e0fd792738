/*
 * Orders PWPlacedItem entries by createTime from largest to smallest, counting a missing
 * createTime as 0.
 */
package app.net.result;

import java.util.Comparator;

public final class PWPlacedItemCreateTimeComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        Long l2 = ((PWPlacedItem)obj2).createTime;
        if(l2 == null) {
            l2 = Long.valueOf(0L);
        }
        Long l3 = ((PWPlacedItem)obj).createTime;
        if(l3 == null) {
            l3 = Long.valueOf(0L);
        }
        // The second item goes first, reversing the order: times 5 and 9 give a positive result,
        // so 9 sorts ahead.
        return kotlin.comparisons.ComparisonsKt.compareValues(l2, l3);
    }
}
