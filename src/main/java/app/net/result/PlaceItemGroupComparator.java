/*
 * Orders PlaceItemGroup entries by maxAmount() descending because the arguments are swapped, so 7
 * precedes 3.
 */
package app.net.result;

import java.util.Comparator;

public final class PlaceItemGroupComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((PlaceItemGroup) obj2).maxAmount(), ((PlaceItemGroup) obj).maxAmount());
    }
}
