package app.sync2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BillingViewModel

/**
 * 修改名称输入
 */
class InputViewModel : BillingViewModel() {

    /** 输入阶段状态 */
    val inputStatus = MutableLiveData(PasswordStage.INPUT_NEW)

    /** The last step's outcome (prompt again, reset, mismatch, success); observers get it read-only. */
    val mutableResult = MutableLiveData<PasswordEvent>()
    val result: LiveData<PasswordEvent> = mutableResult

    /** 当前累计的输入次数计数器 */
    val counter = MutableLiveData(0)

    /** 用户手动输入中的当前文本 */
    val inputBuffer = StringBuilder()

    /** 最终填入输入框的完整名称 */
    val outputBuffer = StringBuilder()
}
