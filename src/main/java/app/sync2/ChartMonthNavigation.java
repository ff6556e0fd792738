/*
 * Immutable pair of flags saying whether the chart can step to the previous and to the next month,
 * with value-based equality, hashing and a readable toString.
 */
package app.sync2;

public final class ChartMonthNavigation {
    public final boolean canPrevious;
    public final boolean canNext;

    public ChartMonthNavigation(boolean canPrevious, boolean canNext) {
        this.canPrevious = canPrevious;
        this.canNext = canNext;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChartMonthNavigation)) {
            return false;
        }
        ChartMonthNavigation chartMonthNavigation = (ChartMonthNavigation) obj;
        if (this.canPrevious != chartMonthNavigation.canPrevious) {
            return false;
        }
        return this.canNext == chartMonthNavigation.canNext;
    }

    @Override
    public final int hashCode() {
        // Uses Boolean.hashCode's values, 1231 for true and 1237 for false; with canPrevious true
        // and canNext false the result is 1231 * 31 + 1237 = 39398.
        return ((this.canPrevious ? 1231 : 1237) * 31) + (this.canNext ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("ChartMonthNavigation(canPrevious=");
        stringBuilder.append(this.canPrevious);
        stringBuilder.append(", canNext=");
        stringBuilder.append(this.canNext);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
