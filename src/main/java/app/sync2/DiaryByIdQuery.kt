/*
 * Finds the first non-deleted stored diary whose server id matches the network item
 * case-sensitively, or null if none.
 */
package app.sync2

import app.db.schema.DiaryQueries
import app.db.schema.DiaryTable
import app.diary.net2.NetDiaryItem
import emmo.diary.app.entity.db.Diary
import io.objectbox.query.QueryBuilder

class DiaryByIdQuery (private val request: NetDiaryItem){
    operator fun invoke ():Diary? = DiaryQueries.diaryBox().query().apply {
        // Throws when serverId is null.
        equal(DiaryTable.serverIdColumn, request.serverId!!, QueryBuilder.StringOrder.CASE_SENSITIVE)
        equal(DiaryTable.isDeleteColumn, false)
    }.build().use { it.findFirst() as Diary? }
}
