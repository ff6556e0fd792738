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
