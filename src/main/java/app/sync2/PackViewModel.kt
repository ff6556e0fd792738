package app.sync2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.base.BillingViewModel
import emmo.diary.app.entity.db.Emj

/**
 * 表情包选择的 ViewModel
 */
class PackViewModel(private val state: SavedStateHandle) : BillingViewModel() {
    
    /** 已选中的表情包ID */
    val selectedPack: MutableLiveData<String?> = state.getLiveData("selectedPackId", null)
    
    /** 表情包列表 */
    val packs: MutableLiveData<List<Emj>> = MutableLiveData()
    
    /** 错误消息 */
    val errors: MutableLiveData<String> = MutableLiveData()
    
    /** 操作结果消息 */
    val messages: MutableLiveData<String?> = MutableLiveData()
    
    /** 加载状态 */
    val isLoading: MutableLiveData<Boolean> = MutableLiveData(false)
    
    /** 当前表情包 */
    var currentEmoji: Emj? = null

    var dirty: Boolean = false
}
