/*
 * Snapshot of one calendar month for an overview: year, month, a date value, leading and total day
 * counts, a selectable flag, the last available day and a map of emotions. All fields are final,
 * but the map itself can still be changed. Equality, hashing and toString cover all eight fields,
 * so two snapshots are equal only when every field, map contents included, matches.
 */
package app.sync2;

import java.util.LinkedHashMap;

public final class OverviewMonth {
    public final int year;
    public final int month;
    public final long date;
    public final int leadingDays;
    public final int dayCount;
    public final boolean selectable;
    public final int lastAvailableDay;
    /**
     * Must not be null, because equals and hashCode call it directly. It is compared with Map
     * equality, so entry order does not affect equals, and changing the map after the snapshot is
     * used as a hash key changes its hash.
     */
    public final LinkedHashMap emotions;

    public OverviewMonth(int year, int month, long date, int leadingDays, int dayCount, boolean selectable, int lastAvailableDay, LinkedHashMap emotions) {
        this.year = year;
        this.month = month;
        this.date = date;
        this.leadingDays = leadingDays;
        this.dayCount = dayCount;
        this.selectable = selectable;
        this.lastAvailableDay = lastAvailableDay;
        this.emotions = emotions;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof OverviewMonth) {
                OverviewMonth other = (OverviewMonth) obj;
                // Stops at the first differing field, and checks the cheap primitive fields before
                // the map comparison.
                if (this.year == other.year && this.month == other.month && this.date == other.date && this.leadingDays == other.leadingDays && this.dayCount == other.dayCount && this.selectable == other.selectable && this.lastAvailableDay == other.lastAvailableDay && this.emotions.equals(other.emotions)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = ((this.year * 31) + this.month) * 31;
        long j = this.date;
        // Combines each field with multiplier 31; the long date is folded the way Long.hashCode
        // does, and selectable contributes 1231 or 1237, as Boolean.hashCode does.
        return ((((((((((i + ((int) (j ^ (j >>> 32)))) * 31) + this.leadingDays) * 31) + this.dayCount) * 31) + (this.selectable ? 1231 : 1237)) * 31) + this.lastAvailableDay) * 31) + this.emotions.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("OverviewMonth(year=");
        stringBuilder.append(this.year);
        stringBuilder.append(", month=");
        stringBuilder.append(this.month);
        stringBuilder.append(", date=");
        stringBuilder.append(this.date);
        stringBuilder.append(", leadingDays=");
        stringBuilder.append(this.leadingDays);
        stringBuilder.append(", dayCount=");
        stringBuilder.append(this.dayCount);
        stringBuilder.append(", selectable=");
        stringBuilder.append(this.selectable);
        stringBuilder.append(", lastAvailableDay=");
        stringBuilder.append(this.lastAvailableDay);
        stringBuilder.append(", emotions=");
        stringBuilder.append(this.emotions);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
