/*
 * Base view model holding the LiveData that screens observe for errors and loading. Its helpers
 * run backend calls and turn the results into data or error messages. executeApi wraps a call as a
 * NetworkResult. executeRequest runs such a call, reports it to an optional SearchStateHolder and
 * posts the error text on failure. verifyPurchase sends a purchase token for a server check and
 * answers through a callback, toggling loadingState around the request when asked.
 */
package app.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.AppBootstrap
import app.net.params.GooglePaymentVerifyParams
import app.net.result.EmptyResult
import app.content.BaseEntity
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok
import emmo.diary.app.network.toNetworkError
import kotlinx.coroutines.launch
import app.diary.media.UserSessionManager
import app.sync2.SearchStateHolder

/**
 * 通用ViewModel基类：
 *
 * 提供通用错误处理与Loading处理逻辑封装
 * 提供项目通用状态 [SearchStateHolder] 子类用来放置业务数据及状态
 */
open class BillingViewModel : ViewModel() {
    val billingClient = SearchStateHolder()
    val loadingState = MutableLiveData<Boolean>()
    /**
     * The same object as loadingState under a second name; BaseActivity observes this one.
     */
    val loadingStatus = loadingState
    val errorMessage = MutableLiveData<String?>()

    /**
     * Uses setValue, so it must be called on the main thread; null or empty messages are dropped.
     */
    fun postError(message: String?) {
        if (message.isNullOrEmpty()) return
        errorMessage.value = message
    }

    /** Like postError, but safe off the main thread. */
    fun showMessage(message: String?) {
        if (message.isNullOrEmpty()) return
        errorMessage.postValue(message)
    }

    /**
     * Each call adds one to BaseActivity's pendingCount, so every showLoading needs a matching
     * hideLoading for the dialog to close.
     */
    fun showLoading() {
        loadingState.value = true
    }

    fun hideLoading() {
        loadingState.value = false
    }

    /** The backend interface that [executeApi] blocks call. */
    val apiService: EmmoDiaryApi get() = ApiClient.create()

    /** Runs one backend call: code 0 is Ok, another code a BizError, a thrown exception an ExceptionResult. */
    suspend fun <T> executeApi(block: suspend () -> BaseEntity<T>): NetworkResult<T> = NetworkResult.create(block)

    fun getResString(id: Int): String = AppBootstrap.application.getString(id)

    // 执行请求并统一处理错误结果
    suspend fun <T : Any> executeRequest(
        showError: Boolean = true,
        searchStateHolder: SearchStateHolder? = null,
        satisfySelf: (Any?) -> Boolean = { false },
        block: suspend () -> NetworkResult<T>
    ): T? {
        searchStateHolder?.updateSelection(false)
        val networkResult = block()
        searchStateHolder?.handleResponse(networkResult, satisfySelf)
        when (networkResult) {
            is Ok -> return networkResult.data
            is BizError -> if (showError) {
                postError(networkResult.msg)
            }

            is ExceptionResult -> if (showError) {
                postError(networkResult.exception.message)
            }
        }
        return null
    }

    /**
     * 支付凭证服务器验证
     */
    fun verifyPurchase(
        productId: String,
        purchaseToken: String,
        headersLoading: Boolean,
        callback: (success: Boolean, msg: String?) -> Unit
    ) {
        // Without a current uid the callback gets (false, null) at once and no request is made.
        if (AppBootstrap.getCurrentUid().isEmpty()) {
            // 未登录的特殊情况处理
            callback(false, null)
            return
        }


        // 执行网络请求
        viewModelScope.launch {
            if (headersLoading) {
                showLoading()
            }
            // The token is read before the request and written back when the reply code is 1403 or
            // 14033.
            val savedToken = UserSessionManager.currentUser.token

            val result = try {
                // 请求体
                val requestBody = GooglePaymentVerifyParams(productId, purchaseToken)

                // 请求谷歌支付校验
                ApiClient.create<EmmoDiaryApi>()
                    .verifyGooglePayment(requestBody)
                    .let { baseResponse ->
                        if (baseResponse.code == 0) {
                            if (baseResponse.data == null) {
                                // A code-0 reply with no data still counts as success, carrying a
                                // new EmptyResult created by reflection.
                                Ok(EmptyResult::class.java.newInstance(), baseResponse.msg)
                            } else {
                                Ok(baseResponse.data, baseResponse.msg)
                            }
                        } else if (baseResponse.code == 1403 || baseResponse.code == 14033) {
                            UserSessionManager.persistUserInfo(savedToken)
                            BizError(baseResponse.code, baseResponse.msg)
                        } else {
                            BizError(baseResponse.code, baseResponse.msg)
                        }
                    }
            } catch (e: Exception) {
                // Any thrown Exception becomes a network error result, so hideLoading below still
                // runs.
                e.toNetworkError()
            }


            if (headersLoading) {
                hideLoading()
            }

            // Ok gives (true, null). BizError gives false with its message, but only when the
            // message is not blank. Anything else gives (false, null).
            when (result) {
                is Ok -> {
                    callback(true, null)
                }

                is BizError -> callback(
                    false,
                    result.msg?.takeIf { it.isNotBlank() }
                )

                else -> callback(false, null)
            }
        }


    }

}
