/*
 * Turns off no-social mode under SocialModeManager.transitionMutex, moving the shared
 * socialModeState through Disabling to Disabled. It reads the state, filling it from
 * isNoSocialModeEnabled if unset. It refuses while another transition is in progress and returns
 * success at once if the mode is already disabled. Otherwise it clears the stored setting and runs
 * SocialModeSetupTask on the main dispatcher.
 */
package app.diary.media

import android.content.Context
import app.AppBootstrap
import app.constants.Constants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

public class SocialModeDisableTask(private val appContext: Context) {
    public suspend fun run(): Result<Unit> {
        val transitionMutex = SocialModeManager.transitionMutex
        // The lock is held for the whole run, including SocialModeSetupTask. Mutex is not
        // reentrant, so nothing called from here may lock it again.
        transitionMutex.lock()
        try {
            var webBannerItem = SocialModeManager.socialModeState
            if (webBannerItem == null) {
                // An unset state is derived from the stored setting: Enabled if no-social mode is
                // on, Disabled otherwise.
                webBannerItem = if (SocialModeManager.isNoSocialModeEnabled())
                    WebBannerItem.Enabled
                else
                    WebBannerItem.Disabled
                SocialModeManager.socialModeState = webBannerItem
            }
            // Enabling or Disabling means another transition owns the state, and that case ends in
            // the IllegalStateException below.
            if (webBannerItem != WebBannerItem.Enabling && webBannerItem != WebBannerItem.Disabling) {
                if (webBannerItem == WebBannerItem.Disabled) {
                    return Result.success(Unit)
                }
                // The state is marked Disabling before the setting is written, so a reader during
                // the change sees a transition in progress.
                SocialModeManager.socialModeState = WebBannerItem.Disabling
                Constants.cache.v("SocialModeManager: starting disableNoSocialMode...")
                UserSessionManager.isLoggedIn()
                val loginResult: Result<Unit> = Result.success(Unit)
                if (loginResult.isSuccess) {
                    AppBootstrap.putBoolean2("emmo.settings.unSocial", false)
                    SocialModeManager.socialModeState = WebBannerItem.Disabled
                    Constants.cache.v("SocialModeManager: disableNoSocialMode succeeded")
                    // The setup task runs on Main after the state is already Disabled.
                    withContext(Dispatchers.Main) {
                        SocialModeSetupTask(appContext).run()
                    }
                    return Result.success(Unit)
                }
                Constants.cache.warn(
                    "SocialModeManager: loginForNoSocialMode failed: " + loginResult.exceptionOrNull()?.message
                )
                SocialModeManager.socialModeState = WebBannerItem.Enabled
                return loginResult
            }
            return Result.failure(IllegalStateException("Social mode transition in progress"))
        } finally {
            transitionMutex.unlock()
        }
    }
}
