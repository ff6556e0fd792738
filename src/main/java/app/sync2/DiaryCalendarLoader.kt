/*
 * Builds a month-by-month calendar of non-deleted diary records from the start year through the
 * current year. load queries the diary box ordered by date then id, reads the records from the map
 * handed to the box store task, and closes the query. It then groups the records by month key and
 * yields twelve CalendarDay entries per year, each keeping at most one record per day of month.
 * All calendar fields use the time zone from the holder, so keys, day numbers and month starts
 * agree.
 */
package app.sync2

import app.db.schema.DiaryQueries
import app.db.schema.DiaryTable
import app.diary.media.NoticeRouter
import app.delegate.RenderNodeHolder
import app.task.MultiTaskRunnable
import java.util.Calendar
import java.util.TimeZone
import kotlin.coroutines.coroutineContext

class DiaryCalendarLoader(
    private val earliestTime: Long
) {

    suspend fun load(): List<CalendarDay> {
        val calendarHolder = RenderNodeHolder(11)
        val builder = DiaryQueries.getDiaryBox().query()
        builder.equal(DiaryTable.isDeleteColumn, false)
        builder.order(DiaryTable.dateColumn, 0)
        builder.order(DiaryTable.idColumn, 0)
        val query = builder.build()
        val schedules: List<DiaryRecord>
        try {
            val map = LinkedHashMap<Any?, DiaryRecord>()
            val now = Calendar.getInstance()
            val context = coroutineContext
            val boxStore = NoticeRouter.boxStore ?: throw IllegalStateException("ObjectBox not prepared, call prepare(userId) first")
            boxStore.E(MultiTaskRunnable(context, query, now, map, 5))
            schedules = map.values.toList()
        } finally {
            // Closing in finally releases the query even when the box store is missing and the
            // throw above fires, or when the task fails.
            query.close()
        }
        val tz = calendarHolder.timeZone as TimeZone
        val now2 = System.currentTimeMillis()
        val todayCalendar = Calendar.getInstance(tz).apply { timeInMillis = now2 }
        val earliestScheduleTime = schedules.iterator().let {
            if (!it.hasNext()) null else {
                var min = it.next().a
                while (it.hasNext()) {
                    val next = it.next().a
                    if (min > next) min = next
                }
                min
            }
        }
        // Start is the smallest of the earliest record time, earliestTime and now, so it never
        // lies after now. With no records and earliestTime in the future, the calendar covers only
        // the current year.
        val startTime = minOf(earliestScheduleTime ?: now2, minOf(earliestTime, now2))

        // 1. 确定日历展示的范围
        val minStartCalendar = Calendar.getInstance(tz).apply { timeInMillis = startTime }
        val startYear = minStartCalendar.get(1)

        // 2. 按月份分组日程
        val monthMap = schedules.groupBy { schedule ->
            val scheduleCal = Calendar.getInstance(tz).apply { timeInMillis = schedule.a }
            // Zero-based months make the keys consecutive: December of year Y is Y*12+11 and the
            // next January is (Y+1)*12, one higher. Records in years after the current one are
            // grouped here but never looked up.
            scheduleCal.get(1) * 12 + scheduleCal.get(2)
        }

        // 3. 构建日历主体
        val years = (startYear..todayCalendar.get(1))
        return years.flatMap { year ->
            (0..11).map { month ->
                val monthCalendar = Calendar.getInstance(tz).apply {
                    // clear() drops the current time fields, so startDayTime is midnight on the
                    // first of the month in tz.
                    clear()
                    set(year, month, 1)
                }
                val key = year * 12 + month
                val currentKey = todayCalendar.get(1) * 12 + todayCalendar.get(2)
                val diaryMap = LinkedHashMap<Int, DiaryRecord>()
                // 同一天有多条记录时，保留排序后的第一条
                ((monthMap[key] ?: emptyList()).sortedWith(EntryComparator(3))).forEach { schedule ->
                    val scheduleCalendar = Calendar.getInstance(tz).apply { timeInMillis = schedule.a }
                    val day = scheduleCalendar.get(5)
                    if (diaryMap[day] == null) {
                        diaryMap[day] = schedule
                    }
                }
                // startDayOfWeek maps DAY_OF_WEEK to 0 for Sunday through 6 for Saturday.
                // hasPassed is also true for the current month, while later months of this year
                // get false.
                CalendarDay(
                    year = year,
                    month = month,
                    startDayTime = monthCalendar.timeInMillis,
                    startDayOfWeek = monthCalendar.get(7) - 1,
                    monthLength = monthCalendar.getActualMaximum(5),
                    hasPassed = key <= currentKey,
                    maxVisibleDays = if (key == currentKey) {
                        todayCalendar.get(5) // 当前月显示到今天
                    } else {
                        monthCalendar.getActualMaximum(5) // 其他月显示整月
                    },
                    diaryMap = diaryMap
                )
            }
        }
    }
}
