package app.sync2

import app.db.schema.DiaryQueries
import app.db.schema.DiaryTable
import app.diary.net2.NetDiaryItem
import emmo.diary.app.entity.db.Diary

class DiaryByIdQuery (private val request: NetDiaryItem){
    /**
     * use closes the built query, even if reading fails.
     */
    operator fun invoke ():Diary? = DiaryQueries.diaryBox().query().apply {
        // Throws NullPointerException when serverId is null.
        f(DiaryTable.serverIdColumn, request.serverId!!, 2)
        g(DiaryTable.isDeleteColumn, false)
    }.build().use { it.v() as Diary? }
}
