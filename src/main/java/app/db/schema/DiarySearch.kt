package app.db.schema

import emmo.diary.app.entity.db.Diary
import io.objectbox.query.QueryBuilder

/**
 * Diaries not marked deleted whose content contains [keyword], ignoring case, newest first.
 */
fun Diary.Companion.findByKeyword(keyword: String): List<Diary> =
    DiaryQueries.getDiaryBox().query()
        .equal(DiaryTable.isDeleteColumn, false)
        .contains(DiaryTable.contentColumn, keyword, QueryBuilder.StringOrder.CASE_INSENSITIVE)
        .order(DiaryTable.dateColumn, 1)
        .build()
        .use { it.find() }

/**
 * Diaries not marked deleted written on [month] (zero-based, as Calendar.MONTH) and [dayOfMonth]
 * of an earlier year than this one, newest first: the time machine's "on this day".
 */
fun Diary.Companion.getDiariesOnDate(month: Int, dayOfMonth: Int): ArrayList<Diary> {
    val day = java.util.Calendar.getInstance()
    val thisYear = day.get(java.util.Calendar.YEAR)
    return DiaryQueries.getDiaryBox().query()
        .equal(DiaryTable.isDeleteColumn, false)
        .order(DiaryTable.dateColumn, 1)
        .build()
        .use { it.find() }
        .filterTo(ArrayList()) {
            day.timeInMillis = it.date
            day.get(java.util.Calendar.YEAR) < thisYear && day.get(java.util.Calendar.MONTH) == month &&
                day.get(java.util.Calendar.DAY_OF_MONTH) == dayOfMonth
        }
}

/** The first diary not marked deleted on the local day [dayCnt] days before today, or null. */
fun Diary.Companion.queryDiaryBefore(dayCnt: Int): Diary? =
    DiaryQueries.findByDay(java.util.Calendar.getInstance().apply { add(java.util.Calendar.DAY_OF_MONTH, -dayCnt) }.timeInMillis)
