/*
 * Switches the app between no-social and normal mode, persisting the choice as the
 * "emmo.settings.unSocial" boolean and tracking progress in socialModeState. Both suspend
 * transitions run on Dispatchers.IO while holding transitionMutex, seed the state from the stored
 * flag when it is null, return failure if it reads Enabling or Disabling, and succeed without work
 * when already in the target state. After writing the flag, each switches to Dispatchers.Main to
 * reapply push via applyPushState and send SocialModeChanged. Enabling also calls
 * ChatNotificationHelper.cancelChatNotifications, clears the BannerPresenter queue and banner, and
 * sends SyncNoOp.
 */
package app.diary.media

import android.content.Context
import app.AppBootstrap
import cn.jpush.android.api.JPushInterface
import app.constants.Constants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.diary.ui.BannerPresenter

object SocialModeManager {

    @Volatile
    var socialModeState: WebBannerItem? = null

    suspend fun enableNoSocialMode(context: Context): Result<Unit> {
        return withContext(Dispatchers.IO) {
            transitionMutex.withLock {
                var enumValue = socialModeState
                // Seeding here makes a fresh process start from the persisted preference.
                if (enumValue == null) {
                    val enabled = isNoSocialModeEnabled()
                    enumValue = if (enabled) WebBannerItem.Enabled else WebBannerItem.Disabled
                    socialModeState = enumValue
                }
                // Returned as a Result.failure; the state is left unchanged.
                if (enumValue == WebBannerItem.Enabling || enumValue == WebBannerItem.Disabling) {
                    val err = IllegalStateException("Social mode transition in progress")
                    return@withContext Result.failure(err)
                }
                if (enumValue == WebBannerItem.Enabled) {
                    return@withContext Result.success(Unit)
                }
                socialModeState = WebBannerItem.Enabling
                Constants.cache.v("SocialModeManager: starting enableNoSocialMode...")
                // The logout step always succeeds.
                val logoutResult: Result<Unit> = Result.success(Unit)
                if (logoutResult.isFailure) {
                    Constants.cache.error(
                        "SocialModeManager: logoutForNoSocialMode failed: ${logoutResult.exceptionOrNull()?.message}"
                    )
                    socialModeState = WebBannerItem.Disabled
                    return@withContext logoutResult
                }
                val unSocial = true
                // The flag is written before the main-thread block, so applyPushState there reads
                // true and stops push.
                AppBootstrap.putBoolean2("emmo.settings.unSocial", unSocial)
                socialModeState = WebBannerItem.Enabled
                Constants.cache.v("SocialModeManager: enableNoSocialMode succeeded")
                // These effects run while the mutex is still held, so a second transition waits
                // until they finish.
                withContext(Dispatchers.Main) {
                    applyPushState(context)
                    ChatNotificationHelper.cancelChatNotifications(context)
                    BannerPresenter.queue.clear()
                    BannerPresenter.removeBanner()
                    EventChannelHolder.send(SocialModeChanged(true))
                    EventChannelHolder.send(SyncNoOp())
                }
                Result.success(Unit)
            }
        }
    }

    /**
     * Serializes enable and restore so their check-then-set on socialModeState cannot interleave.
     */
    val transitionMutex: Mutex = Mutex()

    /**
     * Check if no social mode is already enabled.
     *
     * @return true if no social mode is already enabled.
     */
    fun isNoSocialModeEnabled(): Boolean {
        val key = "emmo.settings.unSocial"
        val enabled = AppBootstrap.getBoolean2(key, false)
        return enabled
    }

    /**
     * Reads the persisted flag, not socialModeState: when set, clears shown notifications and
     * stops push; otherwise resumes push.
     */
    fun applyPushState(context: Context) {
        val applicationContext = context.applicationContext
        if (isNoSocialModeEnabled()) {
            JPushInterface.clearAllNotifications(applicationContext)
            JPushInterface.stopPush(applicationContext)
            return
        }
        JPushInterface.resumePush(applicationContext)
    }

    suspend fun restoreSocialMode(context: Context): Result<Unit> {
        return withContext(Dispatchers.IO) {
            transitionMutex.withLock {
                var enumValue = socialModeState
                if (enumValue == null) {
                    enumValue = if (isNoSocialModeEnabled()) WebBannerItem.Enabled else WebBannerItem.Disabled
                    socialModeState = enumValue
                }
                if (enumValue == WebBannerItem.Enabling || enumValue == WebBannerItem.Disabling) {
                    return@withContext Result.failure(IllegalStateException("Social mode transition in progress"))
                }
                if (enumValue == WebBannerItem.Disabled) {
                    return@withContext Result.success(Unit)
                }
                socialModeState = WebBannerItem.Disabling
                // Cleared before applyPushState runs below, so push resumes.
                AppBootstrap.putBoolean2("emmo.settings.unSocial", false)
                socialModeState = WebBannerItem.Disabled
                withContext(Dispatchers.Main) {
                    applyPushState(context)
                    EventChannelHolder.send(SocialModeChanged(false))
                }
                Result.success(Unit)
            }
        }
    }

}
