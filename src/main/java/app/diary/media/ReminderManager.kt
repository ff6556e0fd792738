/*
 * Refreshes the current session's user in the background and reports the result's isVip flag.
 * isReminderEnabled shares one running refresh per session through userDeferreds, guarded by lock.
 * syncUserData can first wait for that refresh and drops calls whose session is no longer current.
 * It then calls back on the main thread and asks SessionGuard to cache the session.
 */
package app.diary.media

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object ReminderManager {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val lock = Any()
    /**
     * Holds the running refresh for each session; it is read and written only under lock, and an
     * entry is removed when its task completes.
     */
    val userDeferreds = mutableMapOf<Session, Deferred<RefreshResult>>()

    var lastUserId: String? = null
    var lastMessage: String? = null
    var lastSync: Long? = null

    /**
     * 在后台刷新当前会话的提醒状态，并在主线程把结果交给 [callback]。
     *
     * @param singe 为 true 时先等待同一会话正在进行的刷新，且会话已切换时不再处理。
     * @param callback 接收提醒是否开启的回调。
     */
    @JvmStatic
    fun syncUserData(singe: Boolean = true, callback: ((Boolean) -> Unit)?) {
        val sessionToUpdate = UserSessionManager.currentSession()

        val deferred = if (singe) {
            if (sessionToUpdate != null) {
                synchronized(lock) { userDeferreds[sessionToUpdate] }
            } else {
                null
            }
        } else {
            null
        }

        scope.launch {
            // Waits for a refresh already running for this session; join does not rethrow that
            // refresh's failure.
            deferred?.join()

            // 忽略那些不再是当前账户的调用.
            if (singe && sessionToUpdate != UserSessionManager.currentSession()) {
                return@launch
            }

            val isVip:Boolean = isReminderEnabled()

            withContext(Dispatchers.Main) {
                callback?.invoke(isVip)
            }

            // Session caching is skipped when there is no session or the user switched while the
            // refresh ran, even when singe is false.
            if (sessionToUpdate == null || sessionToUpdate != UserSessionManager.currentSession()) {
                return@launch
            }
            try {
                SessionGuard.ensureSessionCached(false)
            } catch(e: CancellationException) {
                // 转发取消异常以确保刷新不会在已取消的作用域中继续
                throw e
            } catch(_: Exception) {}
        }
    }

    /**
     * 返回当前会话的提醒是否开启；同一会话的并发请求共用一个刷新任务。
     */
    suspend fun isReminderEnabled(): Boolean {

        val s = UserSessionManager.currentSession()

        // 已被清理,即重置,则使用空对象
        val r: RefreshResult? = if (s != null && s == UserSessionManager.currentSession()) {
            val deferred = synchronized(lock) {

                // The task starts lazily, so the map entry and completion handler are in place
                // before refreshUser can run.
                userDeferreds[s] ?: scope.async(start = CoroutineStart.LAZY) {
                    UserRepository.refreshUser(s)
                }.also { created ->

                    userDeferreds[s] = created
                    created.invokeOnCompletion {
                        synchronized(lock) {
                            // The two-argument remove drops the entry only if it still maps to
                            // this task, not a newer one.
                            userDeferreds.remove(s, created)
                        }
                    }
                    created.start()
                }
            }

            deferred.await()

        } else {
            null
        }

        // No current session yields false.
        return r?.isVip ?: false
    }
}
