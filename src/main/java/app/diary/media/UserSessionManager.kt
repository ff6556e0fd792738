/*
 * Holds the signed-in user for the process and runs login, logout and profile updates. Login and
 * logout swap the user under the object's lock, bump a version counter and clear the guarded
 * session state. They then persist the user as JSON and restart config, sync and widget work.
 * currentSession bundles version, user id and token, so compareAndSetUser refuses an update if a
 * login or logout happened in between.
 */
package app.diary.media

import app.AppBootstrap
import cleanup.UserDataCleaner
import com.tencent.mmkv.MMKV
import app.content.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.sync.SyncQueueManager
import widget.WidgetUpdater
import java.util.UUID

object UserSessionManager {
    @Volatile
    private var version = 0L

    @Volatile
    @get:JvmName("currentUser")
    var currentUser: User = User()

    suspend fun runOnMain(value: String) {
        withContext(NonCancellable + Dispatchers.Main.immediate) {
            MainThreadTask(value).run()
        }
    }

    val instance: UserSessionManager get() = this

    fun getCurrentUser(): User = currentUser

    val user: User get() = currentUser

    @JvmStatic
    fun isLoggedIn(): Boolean = !currentUser.token.isNullOrEmpty()

    fun onLogin(user: User, method: String, account: String?) {
        // These flags and last-login records are written only when the new user carries a
        // non-blank token.
        if (!user.token.isNullOrBlank()) {
            val putFlag = DialogStateHolder.flagStore.second
            putFlag("login_upgrade_pending_v1", false)
            putFlag("login_upgrade_detected_v1", true)
            AppBootstrap.putString("last_successful_login_method", method)
            AppBootstrap.putString("last_successful_login_account", account.orEmpty())
            AppBootstrap.putString("login_upgrade_snapshot_v1", "")
        }
        // Version, user and session state change together under the same monitor the @Synchronized
        // methods use, so currentSession never sees one without the others.
        synchronized(this) {
            version++
            currentUser = user
            SessionGuard.sessionState.current.value = null
        }
        persistUserInfo()
        AppBootstrap.putBoolean("new_login", isLoggedIn())
        AppConfig.fetch(true)
        PostLoginTasks.run()
        NoticeRouter.quaternaryRouter.switchUser(AppBootstrap.getCurrentUid())
        WidgetUpdater.scheduleUpdate(AppBootstrap.getApplication(), true, true)
        val deviceIdentifier = UUID.randomUUID().toString()
        AppBootstrap.setString("sync_device_identifier", deviceIdentifier)
        SyncQueueManager.apply {
            initialize()
            startSync()
        }
        GlobalScope.launch(block = StartupTask())
        scheduleSync()
    }

    fun onLogout() {
        AppBootstrap.putBoolean("new_login", false)
        // "new_login" is cleared even when nobody is signed in; the rest runs only for a non-empty
        // token.
        if (!isLoggedIn()) return
        WidgetUpdater.clearSnapshot(AppBootstrap.getApplication())
        SyncQueueManager.cancelSession()
        UserDataCleaner.clear()
        // The uid is read while the old user is still current, and every MMKV key with the
        // u_<uid>_ prefix is removed.
        val uid = AppBootstrap.getCurrentUid()
        if (uid.isNotEmpty()) {
            val prefix = "u_${uid}_"
            MMKV.defaultMMKV().allKeys()?.filter { it.startsWith(prefix) }?.forEach { key ->
                MMKV.defaultMMKV().remove(key)
            }
        }
        NoticeRouter.quaternaryRouter.closeStore()
        synchronized(this) {
            version++
            currentUser = User()
            SessionGuard.sessionState.current.value = null
        }
        persistUserInfo()
        AppConfig.fetch(true)
    }

    /** The signed-in user's id, as the current session holds it; null while signed out. */
    fun currentUserId(): String? = currentSession()?.userId

    @Synchronized
    fun currentSession(): Session? {
        val user = currentUser
        // A blank token means no session; the id falls back from userId to uid, and if neither is
        // non-blank the result is null.
        val token = user.token?.takeIf { !it.isBlank() } ?: return null
        val userId = user.userId?.takeIf { !it.isBlank() }
            ?: user.uid?.takeIf { !it.isBlank() }
            ?: return null
        return Session(version, userId, token)
    }

    @Synchronized
    fun updateUser(user: User) {
        // Credentials from the current user are copied into the given object, which is then stored
        // as it is, and the version stays the same.
        user.token = currentUser.token
        user.eToken = currentUser.eToken
        user.userId = currentUser.userId
        currentUser = user
        persistUserInfo()
        WidgetUpdater.scheduleUpdate(AppBootstrap.getApplication(), true)
        scheduleSync()
    }

    @Synchronized
    fun compareAndSetUser(user: User, expected: Session): Boolean {
        // The check and the update hold one lock, so no login or logout can run between them.
        if (currentSession() != expected) return false
        updateUser(user)
        return true
    }

    fun saveUserInfo() = persistUserInfo()

    /** A request made with [token] was answered 1403/14033: the session ends unless the user has changed since. */
    fun persistUserInfo(token: String?) {
        if (token == currentUser.token) onLogout()
    }

    /** A request made as [userName] was answered 1403/14033: the session ends unless another user has signed in since. */
    fun force2LogOut(userName: String?) {
        if (userName == currentUser.userName) onLogout()
    }

    private fun persistUserInfo() {
        AppBootstrap.putString("sp_user_info", AppBootstrap.jsonCodec.encodeToString(User.serializer(), currentUser))
    }

    fun scheduleSync() {
        // Launched without waiting, so the event carries whatever user is current when the task
        // runs.
        GlobalScope.launch {
            UserSyncTask().run()
        }
    }
}
