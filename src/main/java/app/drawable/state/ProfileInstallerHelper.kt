/*
 * Static helpers on the companion: a TaskCode lookup, counts of millisecond timestamps per year
 * and per day of a year, a key comparison for records, and the launch of GemstoneActivity. Every
 * timestamp is read through a Calendar in the device's default time zone, and each helper reuses
 * its single Calendar for every value.
 */
package app.drawable.state

import android.content.Context
import android.content.Intent
import app.codec.NotebookAnnualSummary
import app.codec.YearCount
import app.diary.export.SortComparator
import task.TaskCode
import emmo.diary.app.activity.pal.GemstoneActivity
import java.util.ArrayList
import java.util.Calendar
import java.util.TimeZone
import model.KeyedRecord

/**
 * The companion holds standalone helpers; the callback members live in
 * ProfileInstallerHelperLibraryInternals.
 */
open class ProfileInstallerHelper {
    companion object {
        @JvmField
        var instance: ProfileInstallerHelper? = null

        /**
         * Returns the first TaskCode whose code matches, or null when none does.
         */
        @JvmStatic
        fun findByCode(code: String): TaskCode? = TaskCode.entries.find { it.code == code }

        @JvmStatic
        fun countByYear(filterBinds: LongArray): List<YearCount> {
            val cal = Calendar.getInstance(TimeZone.getDefault())
            // Each timestamp is loaded into the shared Calendar to get its year. For example, two
            // 2020 values and one 2021 value give (2020, 2) and (2021, 1) before SortComparator(1)
            // orders them.
            val counts = filterBinds.asSequence().groupingBy {
                cal.timeInMillis = it
                cal.get(Calendar.YEAR)
            }.eachCount()
            val countList = ArrayList<YearCount>(counts.size)
            for (entry in counts.entries) countList.add(YearCount(entry.key, entry.value))
            @Suppress("UNCHECKED_CAST")
            return countList.sortedWith(SortComparator(1) as Comparator<YearCount>)
        }

        @JvmStatic
        fun buildMonthCounts(journalIds: ArrayList<*>, year: Int, totals: Int): NotebookAnnualSummary {
            val tz = TimeZone.getDefault()
            val cal = Calendar.getInstance(tz)
            // One list per month; days past the month's end stay null.
            val months = (0..11).map {
                // clear drops the earlier timestamp so the month's length comes only from year,
                // month and day 1.
                cal.clear()
                cal.set(year, it, 1, 12, 0)
                // A 28-day February leaves indices 28 to 30 null.
                val day = cal.getActualMaximum(Calendar.DAY_OF_MONTH)
                MutableList<Int?>(31) { index -> if (index < day) 0 else null }
            }
            var matched = 0
            for (rawId in journalIds) {
                // Each element must be a Number; any other type throws ClassCastException.
                val ms = (rawId as Number).toLong()
                cal.timeInMillis = ms
                // MONTH is 0-based; the day is shifted to a 0-based
                // index.
                if (cal.get(Calendar.YEAR) == year) {
                    val m0 = cal.get(Calendar.MONTH)
                    val d0 = cal.get(Calendar.DAY_OF_MONTH) - 1
                    // For example, 5 March of the year lands in months[2][4]. Timestamps from
                    // other years are skipped and are not counted in matched, while totals is
                    // passed through unchanged.
                    months[m0][d0] = (months[m0][d0] ?: 0) + 1
                    matched++
                }
            }
            return NotebookAnnualSummary(year, matched, totals, ArrayList(months))
        }

        @JvmStatic
        fun sameKey(a: KeyedRecord, b: KeyedRecord): Boolean {
            // Both keys must be present; records match when their keys are equal.
            return a.key!! == b.key!!
        }

        @JvmStatic
        fun openGemstone(context: Context) {
            context.startActivity(Intent(context, GemstoneActivity::class.java).apply {
                // Tells the started activity which mode to use through the "type" extra, here 2.
                putExtra("type", 2)
            })
        }

    }

}
