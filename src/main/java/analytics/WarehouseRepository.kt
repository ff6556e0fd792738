/*
 * Holds the LiveData for warehouses, previews, per-pack emoji lists and single-pack previews, and
 * launches the loaders that fill them on the IO dispatcher. Null pack ids are keyed as "" in both
 * maps, and entries are created on first request and never removed. refreshAll reloads previews,
 * warehouses and every pack preview already registered. syncWarehouses runs a caller-supplied
 * network sync and then refreshes everything, whatever the outcome.
 */
package analytics

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import emmo.diary.app.entity.db.Emj
import emmo.diary.app.entity.db.EmjPack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.holder.AppLogger
import app.sync.SyncQueueManager
import java.util.concurrent.ConcurrentHashMap

object WarehouseRepository : ViewModel() {
    /**
     * A SupervisorJob keeps one failing load from cancelling the others; every launch here
     * switches to Dispatchers.IO.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    val emojiLiveDataByKey = ConcurrentHashMap<String, MutableLiveData<List<Emj>>>()
    val packLiveDataByKey = ConcurrentHashMap<String, MutableLiveData<EmjPack?>>()
    @JvmField
    val mutableWarehouses = MutableLiveData<List<WarehouseWithPreviews>>()
    val warehouses: LiveData<List<WarehouseWithPreviews>> = mutableWarehouses
    val mutablePreviews = MutableLiveData<List<WarehouseWithPreviews>>()
    val previews: LiveData<List<WarehouseWithPreviews>> = mutablePreviews

    private val warehouseListLoader = WarehouseListLoader()
    private val emojiListLoader = EmojiListLoader()
    private val emojiRefresher = EmojiRefresher()
    private val packPreviewLoader = PackPreviewLoader()

    fun refreshWarehouses() {
        scope.launch(Dispatchers.IO) {
            warehouseListLoader.loadWarehouseList()
        }
    }

    fun refreshPreviews() {
        scope.launch(Dispatchers.IO) {
            packPreviewLoader.loadPreviews()
        }
    }

    /**
     * Repeated calls return the same instance; creating it triggers no load.
     */
    fun getEmojiLiveData(packId: String?): LiveData<List<Emj>> {
        val key = packId ?: ""
        return emojiLiveDataByKey.getOrPut(key) {
            MutableLiveData()
        }
    }

    fun loadEmojiList(packId: String?) {
        val key = packId ?: ""
        val liveData = emojiLiveDataByKey.getOrPut(key) {
            MutableLiveData()
        }
        scope.launch(Dispatchers.IO) {
            emojiListLoader.loadEmojiList(liveData, packId)
        }
    }

    fun loadPackPreviews(pack: String?) {
        val key = pack ?: ""
        val liveData = packLiveDataByKey.getOrPut(key) {
            MutableLiveData()
        }
        scope.launch(Dispatchers.IO) {
            packPreviewLoader.loadPackPreviewsFor(liveData, pack)
        }
    }

    /** A drawing was saved into pack [packId]: that pack's emoji list reloads. */
    fun recordSource(packId: String?) = loadEmojiList(packId)

    /** Reloads the warehouses and their previews after a change. */
    fun flush() = refreshAll()

    fun refreshAll() {
        refreshPreviews()
        refreshWarehouses()
        // The keys are copied first; "" turns back into null, and loadPackPreviews maps it to ""
        // again.
        packLiveDataByKey.keys.toList().forEach { key ->
            loadPackPreviews(key.takeIf { it.isNotEmpty() })
        }
    }

    fun refreshEmojiLists() {
        // The map is copied before the launch, so keys registered afterwards are not refreshed in
        // this run.
        val liveDataSnapshot = emojiLiveDataByKey.toMap()
        scope.launch(Dispatchers.IO) {
            emojiRefresher.refreshEmojiLists(liveDataSnapshot)
        }
    }

    suspend fun <T> syncWarehouses(networkSync: suspend () -> T): Result<T> {
        val result = withContext(Dispatchers.IO) {
            runCatching { networkSync() }
        }
        // Queued sync handlers only run after a successful sync
        if (result.isSuccess) {
            try {
                // A failure here is only logged and does not change the returned result.
                SyncQueueManager.setupHandlers()
            } catch (e: Throwable) {
                AppLogger.printer.error("仓库同步调度失败: ${e.message}")
            }
        }
        // Both refreshes run even after a failed sync, reloading the lists from the local
        // database.
        refreshEmojiLists()
        refreshAll()
        // A sync failure comes back inside Result instead of being thrown.
        return result
    }
}
