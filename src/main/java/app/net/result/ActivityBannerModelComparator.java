/*
 * Sorts ActivityBannerModel items ascending by sort using Kotlin compareValues, where a null sort
 * comes first.
 */
package app.net.result;

import java.util.Comparator;

public final class ActivityBannerModelComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((ActivityBannerModel) obj).sort, ((ActivityBannerModel) obj2).sort);
    }
}
