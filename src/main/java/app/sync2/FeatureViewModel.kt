package app.sync2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.AppBootstrap
import app.base.BillingViewModel
import app.world.flower.ClickHandler2
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.content.GetUserResult
import app.net.result.EMPal
import emmo.diary.app.network.NetworkResult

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
            FeatureCheckContinuation(this, query, this@FeatureViewModel).invokeSuspend()
        }
    }

    /** The profile shown: its user (from getUser) and that user's pal. */
    val userLiveData = MutableLiveData<GetUserResult>()
    val palLiveData = MutableLiveData<EMPal?>()

    /** The profile's user; the loads below ask for this id. */
    fun setUserId(userId: String) {
        palQuery = userId
    }

    /** Loads the profile's user again; a failure shows in the load state. */
    fun triggerRefresh() = refresh(this)

    /** Loads the profile user's pal again (none while the pal feature is off), dropping an older load. */
    fun restartPalJob() = loadPalFeature()

    /** Follows [userId]; [onDone] runs once the server took it. */
    fun followUserFun(userId: String, onDone: () -> Unit) {
        viewModelScope.launch {
            executeRequest { requestSuspend(userId) as NetworkResult<Any> }
                ?.let { onDone() }
        }
    }

    /** Blocks [userId]; [onDone] runs once the server took it. */
    fun blockUser(userId: String, onDone: () -> Unit) {
        viewModelScope.launch { BlockUserCoroutine(this@FeatureViewModel, userId, onDone).run() }
    }

    companion object {
        /** Reloads the profile's user. */
        @JvmStatic
        fun triggerRefresh(viewModel: FeatureViewModel) = refresh(viewModel)

        /**
         * 【方法】外部请求一遍
         */
        @JvmStatic
        fun refresh(viewModel: FeatureViewModel) {
            val holder = ClickHandler2(27)

            // 调用方法
            viewModel.viewModelScope.launch {
                // This job is not stored, so repeated refresh calls run side by side.
                FetchAndPublishJob(viewModel, holder).run()
            }
        }
    }
}
