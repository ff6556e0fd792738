/*
 * Forwards fullscreen content events of a rewarded or app-open ad to its host activity. Kind 0 is
 * attached by RewardedLoadCallback and kind 1 by AppOpenLoadCallback, and both kinds act alike
 * apart from the logged message. The caller's Callback is looked up in PendingCallbacks by the
 * activity's requestId; if no entry exists, onShow is simply skipped.
 */
package ads

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

import emmo.diary.app.advert.impl.admob.AdmobFullscreenAdActivity

import app.holder.AppLogger

class FullScreenAdCallback(private val activity: AdmobFullscreenAdActivity, private val kind: Int) :
    FullScreenContentCallback() {

    override fun onAdShowedFullScreenContent() {
        when (this.kind) {
            0 -> {
                activity.touchLocked = true // 标记广告已开始展示
                // The timeout task is cancelled only once the ad really appears, so a load that
                // never shows leaves it armed.
                activity.mainHandler.removeCallbacks(activity.timeoutTask) // 移除超时任务
                (PendingCallbacks.callbacks[activity.requestId] as Callback?)?.onShow?.invoke()
            }
            else -> {
                activity.touchLocked = true // 标记广告已开始展示
                activity.mainHandler.removeCallbacks(activity.timeoutTask) // 移除超时任务
                (PendingCallbacks.callbacks[activity.requestId] as Callback?)?.onShow?.invoke()
            }
        } // 触发展示回调
    }

    override fun onAdDismissedFullScreenContent() {
        when (this.kind) {
            // Dismissal is the normal end of a shown ad, and the activity is handed to
            // finishAdWithCallback to complete the request.
            0 -> AdmobFullscreenAdActivity.finishAdWithCallback(activity)
            else -> AdmobFullscreenAdActivity.finishAdWithCallback(activity)
        }
    }

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        when (this.kind) {
            0 -> {
                AppLogger.printer.error("全屏广告展示失败: ${error.message}")
                // On a show failure the activity receives the SDK's error message through
                // dismissAdWithReason rather than finishAdWithCallback.
                activity.dismissAdWithReason(error.message)
            }
            else -> {
                AppLogger.printer.error("开屏广告展示失败: ${error.message}")
                activity.dismissAdWithReason(error.message)
            }
        }
    }
}
