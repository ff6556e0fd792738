package app.diary.ui3

import app.constants.Constants
import com.huawei.hmf.tasks.OnFailureListener
import com.huawei.hmf.tasks.OnSuccessListener

/** Logs how the location request went (kind 5 success, 6 failure). */
class TaskCallbacks(private val kind: Int) : OnSuccessListener<Void>, OnFailureListener {
    override fun onSuccess(result: Void?) {
        Constants.cache.v("定位成功")
    }

    override fun onFailure(e: Exception) {
        Constants.cache.v("定位失败:" + e.message)
    }
}
