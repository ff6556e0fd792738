/*
 * Value item for one year. It is equal to any other YearItem with the same year, and its text form
 * starts with "Year(year=", with the year and the ")" passed to ListFactory.
 */
package emmo.diary.app.adapter;

import strings.ListFactory;

public final class YearItem extends ListItem {
    public final int year;

    public YearItem(int year) {
        this.year = year;
    }

    @Override
    public final String toString() {
        return ListFactory.appendAndBuild(new StringBuilder("Year(year="), this.year, ")");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof YearItem) {
                return this.year == ((YearItem) obj).year;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The year itself is the hash code, so equal items always hash the same; for example, year
        // 7 hashes to 7.
        return this.year;
    }
}
