package updates

import app.net.result.DiarySyncUploadItem
import emmo.diary.app.entity.db.Emj

/**
 * Applies the server's upload result for an emoji (matched by the path it was sent under): the
 * server id and version are kept and the emoji counts as synced. Emojis without a result stay as
 * they are. Only [kind] 1 is used.
 */
class EmjResultApplier(private val byUuid: Map<String, DiarySyncUploadItem>, private val kind: Int) : (Emj) -> Unit {
    override fun invoke(emj: Emj) {
        val item = byUuid[emj.path] ?: return
        emj.serverId = item.serverId ?: emj.serverId
        emj.serverVersion = (item.serverVersion ?: 0).toLong()
        emj.syncStatus = 0
    }
}
