package app.sync2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BillingViewModel

/**
 * 修改名称输入
 */
class InputViewModel : BillingViewModel() {

    /** 输入阶段状态 */
    val inputState = MutableLiveData(PasswordStage.INPUT_NEW)

    /**
     * Mutable holders stay private and observers get read-only LiveData, so only this model
     * changes them.
     */
    private val _validationResult = MutableLiveData<String?>()
    val validationResult: LiveData<String?> = _validationResult

    /** 当前累计的输入次数计数器 */
    private val _inputCounter = MutableLiveData(0)
    val inputCounter: LiveData<Int> = _inputCounter

    /** 用户手动输入中的当前文本 */
    val inputText = StringBuilder()

    /** 最终填入输入框的完整名称 */
    val finalText = StringBuilder()
}
