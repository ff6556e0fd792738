/*
 * Wraps one OverviewMonth as a list row; equals and hashCode depend only on the month, and
 * toString prints it as Month(value=...).
 */
package emmo.diary.app.adapter

import app.sync2.OverviewMonth

class MonthItem(val month: OverviewMonth) : ListItem() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MonthItem) return false
        if (this.month != other.month) return false
        return true
    }

    override fun hashCode(): Int {
        return this.month.hashCode()
    }

    override fun toString(): String {
        return "Month(value=$month)"
    }
}
