/*
 * Each time the trigger channel signals, calls provider.registration for the latest
 * provider.condition(). Failed calls are retried, using the delays list as backoff. An input that
 * already finished with Ok is skipped when it repeats. run keeps looping until the trigger channel
 * is closed.
 */
package app.diary.media

import app.holder.ViewModelStoreProvider
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.Ok
import kotlinx.coroutines.withTimeoutOrNull

class RetryWithBackoff<T : Any>(private val provider: ViewModelStoreProvider<T>) {

    suspend fun run() {

        var currentInput: T? = null
        val subscription = provider.trigger.iterator()

        while (subscription.hasNext()) {
            subscription.next()

            // 收到信号，取最新输入
            val input = provider.condition()

            // 与上次成功处理的输入相同则跳过
            if (input == currentInput) continue
            // Cleared before the attempt, so that a failed input runs again on the next signal.
            currentInput = null
            if (input == null) continue

            // 新请求，重置
            var retryCount = 0

            while (provider.condition() == input) {
                // 执行
                val result = provider.registration(input)

                if (result is Ok<*>) {
                    // The input counts as done only if it did not change during the call.
                    currentInput = if (provider.condition() == input) input else null
                    break
                }

                // 重试（同一次信号内），等待期间收到新信号会提前结束等待
                if (result is ExceptionResult
                    && retryCount < provider.delays.size
                    && isRetryable(result.code)
                ) {
                    // With three delays, one input gets at most four calls. Each wait ends early
                    // when a trigger signal arrives.
                    val delayMillis = provider.delays[retryCount]
                    retryCount++
                    withTimeoutOrNull(delayMillis) { RetryDelayJob(provider).run() }
                    continue
                }
                break
            }

            // 再次检查：用户可能在执行中点了新的
            if (provider.condition() != input) {
                // input 已变，立刻触发下一轮
                provider.trigger.trySend(Unit)
            }
        }


    }

    /**
     * For example, 503 and 429 retry and 404 does not. Codes below 400 also retry.
     */
    private fun isRetryable(code: Int): Boolean {
        // 网络问题、超时、5xx 可重试，4xx 不重试（429 除外）
        return code < 400 || code >= 500 || code == 429
    }
}
