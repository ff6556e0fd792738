/*
 * Allows only one rewarded ad request at a time and hands the showing to
 * ImageUtils.showFullscreenAd with the type "rewarded". The loading flag is set before the request
 * starts. Each wrapped callback clears it, so whichever of show, fail or complete fires first
 * frees the loader for the next request.
 */
package ads

import android.app.Activity

import app.holder.AppLogger
import app.util5.ImageUtils

class RewardedAdLoader {

    var loading = false

    fun loadRewardedAd(
        activity: Activity,
        onShow: () -> Unit,
        onFail: (String?) -> Unit,
        onReward: () -> Unit,
        onComplete: () -> Unit,
    ) {
        // A request made while one is in flight is answered at once with onFail(null) followed by
        // onComplete, so the caller still gets a completion.
        if (loading) {
            val printer = AppLogger.printer
            printer.localTag.set("AdmobAdvertProvider")
            printer.info("激励视频正在加载，忽略重复请求")
            onFail.invoke(null)
            onComplete.invoke()
            return
        }
        loading = true

        val showCallback: () -> Unit = {
            loading = false
            onShow()
        }
        val failCallback: (String?) -> Unit = { message ->
            loading = false
            onFail(message)
        }
        val completeCallback: () -> Unit = {
            loading = false
            onComplete.invoke()
        }
        ImageUtils.showFullscreenAd(
            activity,
            "rewarded",
            showCallback,
            completeCallback,
            { message: String? ->
                failCallback(message)
                // On failure the caller receives onFail and then onComplete, the same order as the
                // duplicate-request path.
                completeCallback()
            },
            onReward
        )
    }

}
