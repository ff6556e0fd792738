package app.codec;

/**
 * Entry count for one notebook year.
 */
public final class YearCount {
    
    /**
     * Gregorian calendar year.
     */
    public final int year;

    /**
     * Number of entries associated with that year.
     */
    public final int count;

    /**
     * Creates year metadata.
     */
    public YearCount(int year, int count) {
        this.year = year;
        this.count = count;
    }

    /**
     * Compares year and entry count from the other object.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof YearCount)) {
            return false;
        } else {
            YearCount yearCount = (YearCount) other;
            int year = yearCount.year;
            // Both year and count must match for two values to be equal.
            if (this.year != year) {
                return false;
            } else if (this.count != yearCount.count) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Hashes year and entry count.
     */
    public final int hashCode() {
        // Example: year 2024 with count 5 hashes to 62749.
        return this.year * 31 + this.count;
    }

    /**
     * Prints year and entry count.
     */
    public final String toString() {
        // The printed name is NotebookYear, not the class name.
        return "NotebookYear(year=" + this.year + ", count=" + this.count + ")";
    }
}
