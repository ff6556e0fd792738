/*
 * Fetches diary data on the IO dispatcher, turns the outcome into text and appends it to the test
 * activity's message view; LogResultCoroutine wraps this as a coroutine body that can be launched.
 */
package app.sync3

import android.util.Log
import app.diary.media.CipherUtil
import app.net.result.DiaryPullResult
import emmo.diary.app.activity.sync.SyncTestActivity
import emmo.diary.app.network.BizError
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.Ok
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun logResultCoroutine(activity: SyncTestActivity) {
    // 耗时操作在IO线程执行
    val result = withContext(Dispatchers.IO) {
        fetchDataCoroutine()
    }
    // The when has no else branch, so these three cases cover every NetworkResult; success gives
    // the decrypted list text, and failures give a one-line message with the code and text.
    val output: String = when (result) {
        is Ok<*> -> {
            val json = (result.data as DiaryPullResult).list
            val fullText = CipherUtil.decrypt(json)
            Log.d("", "解码后的数据长度：${fullText.length}")
            fullText
        }

        is BizError -> {
            "<<< 业务错误: ${result.code} ${result.msg}\n"
        }

        is ExceptionResult -> {
            "<<< 网络错误: ${result.code} ${result.message}\n"
        }
    }
    // 更新UI
    activity.bindingHolder.getBinding().tvMessage.append(output)
}

/** [logResultCoroutine] as the coroutine body SyncTestClickListener launches; the completion is not used. */
class LogResultCoroutine(private val activity: SyncTestActivity, @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?) :
    suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is not used.
     */
    override suspend fun invoke(scope: CoroutineScope) = logResultCoroutine(activity)
}
