package util2

import app.db.schema.EmjTable
import app.sync.SyncItemResult
import app.task.AppUtils
import emmo.diary.app.entity.db.Emj
import emmo.diary.app.utils.sync.SyncJob
import io.objectbox.query.QueryBuilder

/**
 * Looks up the emojis of a batch of sync jobs (by path) inside one transaction: found ones go to
 * [found] marked as uploading (status 2), a missing one gets a failed entry in [results].
 * Only [kind] 5 (emojis) is used.
 */
class StoreLookupTask(
    private val jobs: List<SyncJob>,
    private val results: MutableMap<String, SyncItemResult>,
    private val found: MutableList<Emj>,
    private val kind: Int,
) : Runnable {
    override fun run() {
        val box = AppUtils.getActiveBoxStore().boxFor(Emj::class.java)
        for (job in jobs) {
            val emj = box.query().equal(EmjTable.pathColumn, job.recordUuid, QueryBuilder.StringOrder.CASE_SENSITIVE).build().findFirst()
            if (emj == null) {
                results[job.recordUuid] = SyncItemResult(false, null, null, null, false)
                continue
            }
            emj.syncStatus = 2
            found.add(emj)
        }
        box.put(found)
    }
}
