/*
 * Immutable triple of a key, a first position and a count, with equality and hashing over all
 * three fields.
 */
package app.sync2;

import strings.ListFactory;

public final class MonthItem {
    public final int key;
    public final int firstPosition;
    public final int count;

    public MonthItem(int key, int firstPosition, int count) {
        this.key = key;
        this.firstPosition = firstPosition;
        this.count = count;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof MonthItem)) {
            return false;
        }
        MonthItem other = (MonthItem) object;
        if (this.key != other.key) {
            return false;
        }
        if (this.firstPosition != other.firstPosition) {
            return false;
        }
        return this.count == other.count;
    }

    @Override
    public final int hashCode() {
        // Standard combination with multiplier 31; key 1, firstPosition 2 and count 3 give ((1 *
        // 31 + 2) * 31) + 3 = 1026.
        return (((this.key * 31) + this.firstPosition) * 31) + this.count;
    }

    @Override
    public final String toString() {
        // The text begins with "Month(" rather than the class name, so log searches must use that
        // prefix.
        StringBuilder stringBuilder = new StringBuilder("Month(key=");
        stringBuilder.append(this.key);
        stringBuilder.append(", firstPosition=");
        stringBuilder.append(this.firstPosition);
        stringBuilder.append(", count=");
        return ListFactory.appendWithSuffix(stringBuilder, this.count, ")");
    }
}
