/*
 * Sends a tip for one diary through the API and reports the outcome through the owning view model.
 * The response code is mapped to a NetworkResult: code 0 gives Ok, any other code gives BizError,
 * and a thrown exception is converted by WorkManagerBase.toNetworkError. Loading is shown before
 * the request and hidden once the result is handled. Success calls onSuccess, and each failure
 * posts an error text.
 */
package app.sync2

import app.AppBootstrap
import app.callbacks.ActionCallback
import app.constants.Constants
import app.diary.media.UserSessionManager
import app.media.util.WorkManagerBase
import app.net.params.TippingDiaryParams
import app.net.result.EmptyResult
import app.util.ExhaustiveException
import emmo.diary.app.R
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok

class LikeDiaryJob(
    private val owner: DiaryDetailViewModel,
    private val onSuccess: ActionCallback,
    private val diaryId: String,
    private val likeType: Int,
    private val contentKey: String
) {
    suspend fun run() {
        owner.showLoading()
        // The token is read before the request, and it is the value persisted if the server
        // answers with code 1403 or 14033.
        val token: String? = UserSessionManager.currentUser.token
        var result: NetworkResult<*>
        try {
            val api: EmmoDiaryApi = ApiClient.retrofit.create(EmmoDiaryApi::class.java);
            val params: TippingDiaryParams = TippingDiaryParams(diaryId, likeType, contentKey);
            val wrapper = api.tipDiary(params);
            val code: Int = wrapper.code;
            if (code == 0) {
                val data: EmptyResult? = wrapper.data;
                // Missing data becomes an empty EmptyResult, so Ok never holds null.
                val resolved: EmptyResult = data ?: EmptyResult();
                result = Ok(resolved, wrapper.msg);
            } else {
                // Codes 1403 and 14033 still produce a BizError, but they first persist the user
                // info with the token read above.
                if (code != 1403 && code != 14033) {
                    result = BizError(code, wrapper.msg);
                } else {
                    UserSessionManager.persistUserInfo(token);
                    result = BizError(code, wrapper.msg);
                }
            }
        } catch (e: java.lang.Exception) {
            result = WorkManagerBase.toNetworkError(e);
        }
        if (result is Ok) {
            onSuccess.invoke();
        } else if (result is BizError) {
            Constants.cache.verbose("日记赞赏失败: ${result.msg}");
            val msg: String? = result.msg;
            // A null or blank server message falls back to the string resource str_11_09_4.
            val text: String = if (msg != null && !msg.isBlank()) msg else AppBootstrap.getApplication().getString(R.string.str_11_09_4);
            owner.postError(text);
        } else {
            // Any result other than Ok, BizError or ExceptionResult throws, and in that case
            // hideLoading below is not reached.
            if (result !is ExceptionResult) {
                throw ExhaustiveException(false);
            }
            Constants.cache.verbose("日记赞赏异常: ${result.exception.message}");
            owner.postError(AppBootstrap.getApplication().getString(R.string.str_11_09_4));
        }
        owner.hideLoading();
    }
}
