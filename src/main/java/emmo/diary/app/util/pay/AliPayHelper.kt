/*
 * Runs an Alipay payment for an order string off the main thread and reports the outcome to an
 * AliPayListener on the main thread. pay starts a coroutine in the activity's lifecycleScope,
 * calls PayTask.payV2, reads the resultStatus entry of the returned map and picks one listener
 * method from it.
 */
package emmo.diary.app.util.pay

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.alipay.sdk.app.PayTask
import emmo.diary.library.expand.loadStringRes
import emmo.diary.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object AliPayHelper {
    fun pay(activity: AppCompatActivity, info: String, listener: AliPayListener) {
        // The IO dispatcher is used because payV2 blocks until the payment flow returns.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            val result = PayTask(activity).payV2(info, true)
            // Without a resultStatus key, no listener method is called.
            if (result.containsKey("resultStatus")) {
                when (val resultStatus = result["resultStatus"]) {
                    "9000" -> withContext(Dispatchers.Main) {
                        listener.onSuccess()
                    }
                    "8000" -> withContext(Dispatchers.Main) {
                        listener.onError(loadStringRes(R.string.pay_confirming))
                    }
                    "6001" -> withContext(Dispatchers.Main) {
                        listener.onCancel()
                    }
                    else -> withContext(Dispatchers.Main) {
                        listener.onError(loadStringRes(R.string.pay_error))
                    }
                }
            }
        }
    }

    interface AliPayListener {
        fun onSuccess()
        fun onCancel()
        fun onError(msg: String)
    }
}
