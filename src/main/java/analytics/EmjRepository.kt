package analytics

import app.db.schema.EmjDao
import app.media.util.WorkManagerBase
import app.diary.media.NoticeRouter
import emmo.diary.app.entity.db.Emj
import emmo.diary.app.utils.sync.SyncJob
import java.util.UUID

class EmjRepository() {

    fun saveAndSync(emj: Emj) {
        // 1. 基础信息
        val emjGuid = emj.uuid?.takeIf { !it.isBlank() } ?: UUID.randomUUID().toString()
        // Marked as a local change, so a pull running meanwhile keeps it (a pulled row replaces only status 0).
        val emjToStore = emj.copy(uuid = emjGuid, syncStatus = 1)

        // 2. 本地持久化
        val id = EmjDao.existsEmj(emjToStore)
        // Throws when existsEmj returns false, before any sync job is enqueued.
        check(id)

        // 3. 触发同步引擎
        val syncJob = WorkManagerBase.enqueueSyncJob(1, emjGuid)

        // 4. 状态为 1 时刷新更新时间并写回
        if (syncJob.jobStatus == 1) {
            NoticeRouter.boxStore!!.boxFor(SyncJob::class.java).put(
                syncJob.copy(updatedAt = System.currentTimeMillis())
            )
        }

    }


    fun findActiveById(id: Long): Emj {
        // Throws if no active, undeleted record matches.
        return checkNotNull(EmjDao.findActiveEmjs().firstOrNull { it.id == id && !it.isDelete })
    }
}
