/*
 * Immutable pair of long bounds, named as an inclusive start and an exclusive end, compared and
 * hashed on both values. The constructor accepts any pair without checking their order.
 */
package app.sync2;

public final class ChartMonthRange {
    public final long startInclusive;
    public final long endExclusive;

    /** Same as startInclusive. */
    public final long getStartMillis() {
        return startInclusive;
    }

    public ChartMonthRange(long startInclusive, long endExclusive) {
        this.startInclusive = startInclusive;
        this.endExclusive = endExclusive;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChartMonthRange)) {
            return false;
        }
        ChartMonthRange other = (ChartMonthRange) obj;
        if (this.startInclusive != other.startInclusive) {
            return false;
        }
        return this.endExclusive == other.endExclusive;
    }

    @Override
    public final int hashCode() {
        long j = this.startInclusive;
        long j2 = this.endExclusive;
        // Folds each long to an int the way Long.hashCode does, then combines the two; bounds 5
        // and 7 give 5 * 31 + 7 = 162.
        return (((int) (j ^ (j >>> 32))) * 31) + ((int) (j2 ^ (j2 >>> 32)));
    }

    @Override
    public final String toString() {
        // The text begins with "ChartMonth(" rather than the class name, so log searches must use
        // that prefix.
        StringBuilder stringBuilder = new StringBuilder("ChartMonth(startInclusive=");
        stringBuilder.append(this.startInclusive);
        stringBuilder.append(", endExclusive=");
        return stringBuilder.append(this.endExclusive).append(")").toString();
    }
}
