/*
 * Loads the non-deleted diaries of one month from ObjectBox and groups them by day of month. The
 * month is matched through a yyyy-MM string key built from the first day of the target month.
 * Results are sorted by date, so each day's list follows that order and the map keys are inserted
 * in the order their days first appear.
 */
package app.sync2

import app.content.Month
import app.db.schema.DiaryTable
import app.diary.media.DiaryUtils
import emmo.diary.app.entity.db.Diary
import io.objectbox.query.QueryBuilder
import java.util.Calendar

/**
 * 一个后台任务，用于从数据库中检索并按日期分组日记条目。
 *
 * @property yearMonth 要检索数据的目标年月
 */
public class DiaryByDayJob(val yearMonth: Month) {
    public suspend fun run(): Map<Int, MutableList<Diary>> {
        // 目标月份第一天对应的 yyyy-MM 键
        val start = Calendar.getInstance()
        start.set(Calendar.YEAR, this.yearMonth.year)
        start.set(Calendar.MONTH, this.yearMonth.month)
        // Only the year, month and day are set. The time of day stays at the current time, which
        // does not change the yyyy-MM key.
        start.set(Calendar.DAY_OF_MONTH, 1)
        val ymKey = DiaryUtils.roundTripDate(start.getTimeInMillis(), "yyyy-MM")

        val storage = Diary.getDiaryBox()
        val query = storage.query()

        // Conditions: is_delete == false; yearMonth == local key; order by date ascending
        query.equal(DiaryTable.isDeleteColumn, false)
        query.equal(DiaryTable.yearMonthColumn, ymKey, QueryBuilder.StringOrder.CASE_SENSITIVE)
        query.order(DiaryTable.dateColumn, 0)

        val builtQuery = query.build()
        // The built query is closed in finally, so it is released even if find throws.
        val list = try { builtQuery.find() } finally { builtQuery.close() }

        // Group by day of month
        val map = LinkedHashMap<Int, MutableList<Diary>>()
        for (diary in list) {
            val cal = Calendar.getInstance()
            cal.setTimeInMillis(diary.date)
            val day = cal.get(Calendar.DAY_OF_MONTH)
            var dayDiaries = map[day]
            if (dayDiaries == null) {
                dayDiaries = ArrayList()
                map[day] = dayDiaries
            }
            dayDiaries.add(diary)
        }
        return map
    }
}
