/*
 * Takes the promotion URL from the intent extra, or awaits the app config only when the extra is
 * absent, then loads it or reports it to the activity.
 */
package activityaction

import app.binding.WebViewPageBinding
import app.diary.media.AppConfig
import emmo.diary.app.activity.setting.MembershipPromotionActivity
import kotlinx.coroutines.CoroutineScope
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

// Coroutine to load the promotion URL into the web view
internal class PromotionUrlLoader(val activity: MembershipPromotionActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        val rawUrl = activity.intent.getStringExtra("promotion_url")?.toString()?.trim()
        val promotionUrl = rawUrl ?: AppConfig.awaitPromotionUrl()
        // A null or non-http(s) URL is not loaded; it goes to onPageStarted, the same path the web
        // client uses for failures.
        if(promotionUrl != null && promotionUrl.toHttpUrlOrNull() != null) {
            val binding = activity.bindingHolder.get() as WebViewPageBinding
            binding.webView.loadUrl(promotionUrl)
        }
        else MembershipPromotionActivity.onPageStarted(activity, promotionUrl)
    }
}
