/*
 * Orders DailyTaskRewardModel entries ascending by sort through compareValues, placing a null sort
 * before others.
 */
package app.net.result;

import java.util.Comparator;

public final class DailyTaskRewardModelComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((DailyTaskRewardModel) obj).sort, ((DailyTaskRewardModel) obj2).sort);
    }
}
