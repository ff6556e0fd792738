package app.sync2

import app.db.schema.DiaryTable
import app.diary.media.NoticeRouter
import emmo.diary.app.entity.db.Diary
import io.objectbox.BoxStore
import io.objectbox.query.QueryBuilder

/** Local lookups of the diaries the detail screen shows. */
class DiaryStore {
    companion object {
        /**
         * The diary not marked deleted with local id [userId] when that is positive, else the one
         * with server id [serverId]; read from [boxStore] (the signed-in user's store by default).
         */
        fun findByServerId(serverId: String, userId: Long = 0L, boxStore: BoxStore? = NoticeRouter.boxStore): Diary? {
            val box = (boxStore ?: return null).boxFor(Diary::class.java)
            if (userId > 0L) return box.get(userId)?.takeIf { !it.isDelete }
            if (serverId.isBlank()) return null
            return box.query()
                .equal(DiaryTable.serverIdColumn, serverId, QueryBuilder.StringOrder.CASE_SENSITIVE)
                .equal(DiaryTable.isDeleteColumn, false)
                .build().use { it.findFirst() }
        }
    }
}
