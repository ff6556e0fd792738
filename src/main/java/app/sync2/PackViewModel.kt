/*
 * Holds the state for choosing an emoji pack. The selected pack id is LiveData backed by
 * SavedStateHandle under "selectedPackId", so it is kept with the saved state. The pack list,
 * emoji, bitmap and loading flag are plain LiveData. runTask passes its work to runIfIdle, and
 * loadPacks hands this view model to PackListLoader.
 */
package app.sync2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import android.graphics.Bitmap
import emmo.diary.app.entity.db.Emj
import emmo.diary.app.entity.db.EmjPack

/**
 * 表情包选择的 ViewModel
 */
class PackViewModel(private val state: SavedStateHandle) : GuardedActionViewModel() {
    
    /** 已选中的表情包ID */
    val selectedPack: MutableLiveData<String?> = state.getLiveData("selectedPackId", null)
    
    /** 表情包列表 */
    val packs: MutableLiveData<List<EmjPack>> = MutableLiveData()
    
    /** 错误消息 */
    val errors: MutableLiveData<Emj> = MutableLiveData()
    
    /** 操作结果消息 */
    val messages: MutableLiveData<Bitmap?> = MutableLiveData()
    
    /** 加载状态 */
    val isLoading: MutableLiveData<Boolean> = MutableLiveData(false)
    
    /** 当前表情包 */
    var currentEmoji: Emj? = null

    var dirty: Boolean = false

    val warehouseState: SavedStateHandle get() = state
    /**
     * Each alias returns the same LiveData instance as its source, so observers of either name see
     * identical updates.
     */
    val packIdLive get() = selectedPack
    val emjLive get() = errors
    val statsLive get() = messages
    val savedState get() = loading

    /** Runs [block] with the message [titleRes] shown, like [runIfIdle]. */
    fun runTask(titleRes: Int, onSuccess: () -> Unit, block: suspend () -> Unit) = runIfIdle(titleRes, onSuccess, block)

    /** Reloads the pack list, then runs [onSuccess]. */
    suspend fun loadPacks(onSuccess: () -> Unit) = PackListLoader(this) { onSuccess() }.run()
}
