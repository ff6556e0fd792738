package app.sync2

import app.db.schema.EmjDao
import app.db.schema.EmjPackDao
import app.media.util.WorkManagerBase
import app.net.result.StickerStoreItem
import emmo.diary.app.entity.db.Emj
import emmo.diary.app.entity.db.EmjPack

/**
 * Run inside one store transaction: stores the store [pack] and its [stickers] (in order) as downloaded emojis of it;
 * [queueSync] (logged in, sync on) queues the pack and each sticker for upload.
 */
class StorePurchaseManager(private val pack: EmjPack, private val stickers: List<StickerStoreItem>, private val queueSync: Boolean) : Runnable {
    override fun run() {
        EmjPackDao.getPackBox().put(pack)
        val emjs = stickers.mapIndexed { i, item ->
            Emj(remoteUrl = item.imageUrl, desc = item.name, rate = item.score, type = 2, index = i, packId = pack.uuid, syncStatus = 1)
        }
        EmjDao.getEmjBox().put(emjs)
        if (queueSync) {
            // Record types as in SyncQueueManager: 1 = emoji, 2 = pack.
            WorkManagerBase.enqueueSyncJob(2, pack.uuid!!)
            for (emj in emjs) WorkManagerBase.enqueueSyncJob(1, emj.uuid!!)
        }
    }
}
