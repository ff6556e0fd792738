package app.sync2

import androidx.lifecycle.I_2
import androidx.lifecycle.X_2
import androidx.lifecycle.Y
import emmo.diary.app.entity.db.Emj

/**
 * 表情包选择的 ViewModel
 */
class PackViewModel(private val state: Y) : BaseViewModel() {
    
    /** 已选中的表情包ID */
    val selectedPack: X_2<String?> = state.c("selectedPackId", null, true)
    
    /** 表情包列表 */
    val packs: I_2<List<Emj>> = I_2()
    
    /** 错误消息 */
    val errors: I_2<String> = I_2()
    
    /** 操作结果消息 */
    val messages: I_2<String?> = I_2()
    
    /** 加载状态 */
    val isLoading: I_2<Boolean> = I_2(false)
    
    /** 当前表情包 */
    var currentEmoji: Emj? = null

    var dirty: Boolean = false
}
