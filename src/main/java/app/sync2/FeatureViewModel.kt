package app.sync2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.AppBootstrap
import app.base.BillingViewModel
import app.world.flower.ExportStateHolder
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 功能特性相关的 ViewModel
 */
class FeatureViewModel : BillingViewModel() {

    // 当前请求任务
    var palJob: Job? = null

    val _featureHint = MutableLiveData<String>()
    val featureHint = _featureHint

    val _palResult = MutableLiveData<String>()
    val palResult = _palResult

    // 请求参数
    var palQuery: String = ""

    /**
     * 入口方法
     */
    fun loadPalFeature() {
        // Cancelled before the enabled check, so disabling also stops a pending request.
        palJob?.cancel()

        // 不可用则不查
        if (!AppBootstrap.getBoolean("EMMO.palFeature.isEnabled", true)) {
            // An absent key counts as enabled.
            return
        }

        // 取消上一次请求后重新发起
        val query = palQuery
        // palQuery is copied first, so later edits do not change this request.
        palJob = viewModelScope.launch {
            PalFeatureJob(query, this@FeatureViewModel).process()
        }
    }

    companion object {
        /**
         * 【方法】外部请求一遍
         */
        @JvmStatic
        fun refresh(viewModel: FeatureViewModel) {
            val holder = ExportStateHolder(27)

            // 调用方法
            viewModel.viewModelScope.launch {
                // This job is not stored, so repeated refresh calls run side by side.
                FeatureRefreshJob(viewModel, holder).process()
            }
        }
    }
}
