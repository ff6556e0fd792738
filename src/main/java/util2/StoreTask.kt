package util2

import app.db.schema.EmjTable
import app.diary.page.NetEmjRecord
import app.task.AppUtils
import emmo.diary.app.entity.db.Emj
import io.objectbox.query.QueryBuilder

/**
 * A store transaction step of the emoji sync, by [kind]: 6 writes the pulled emoji [payload] (a
 * NetEmjRecord) over the local one; 7 applies [payload] (an (Emj) -> Unit) to every emoji of
 * [target] and stores them.
 */
class StoreTask(private val kind: Int, private val target: Any?, private val payload: Any?) : Runnable {
    override fun run() {
        val box = AppUtils.getActiveBoxStore().boxFor(Emj::class.java)
        if (kind == 6) {
            val record = payload as NetEmjRecord
            // Matched by server id, else by the path the record was sent under; a local copy that
            // still waits to be sent is kept.
            val local = box.query().equal(EmjTable.serverIdColumn, record.serverId, QueryBuilder.StringOrder.CASE_SENSITIVE).build().findFirst()
                ?: record.uuid.takeIf { it.isNotEmpty() }?.let {
                    box.query().equal(EmjTable.pathColumn, it, QueryBuilder.StringOrder.CASE_SENSITIVE).build().findFirst()
                }
            if (local != null && local.syncStatus != 0) return
            if (local == null && record.isDelete != 0) return
            val emj = local ?: Emj(path = record.uuid)
            if (record.applyTo(emj)) box.put(emj)
            return
        }
        @Suppress("UNCHECKED_CAST")
        val emjs = target as List<Emj>
        @Suppress("UNCHECKED_CAST")
        val step = payload as (Emj) -> Unit
        for (emj in emjs) step(emj)
        box.put(emjs)
    }
}
