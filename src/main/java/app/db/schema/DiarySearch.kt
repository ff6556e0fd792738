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
        .find()

/**
 * Diaries not marked deleted written on the local day [localEpochDay], where local time is UTC
 * plus [minutesFromUtc] minutes, oldest first.
 */
fun Diary.Companion.getDiariesOnDate(localEpochDay: Int, minutesFromUtc: Int): ArrayList<Diary> {
    val dayMillis = 24L * 60 * 60 * 1000
    val start = localEpochDay * dayMillis - minutesFromUtc * 60_000L
    return ArrayList(
        DiaryQueries.getDiaryBox().query()
            .equal(DiaryTable.isDeleteColumn, false)
            .between(DiaryTable.dateColumn, start, start + dayMillis - 1)
            .order(DiaryTable.dateColumn)
            .build()
            .find()
    )
}

/** The first diary not marked deleted on the local day [dayCnt] days before today, or null. */
fun Diary.Companion.queryDiaryBefore(dayCnt: Int): Diary? =
    DiaryQueries.findByDay(java.util.Calendar.getInstance().apply { add(java.util.Calendar.DAY_OF_MONTH, -dayCnt) }.timeInMillis)
