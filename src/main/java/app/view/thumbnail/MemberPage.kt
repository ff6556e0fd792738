package app.view.thumbnail

import app.diary.media.SitePages
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.AppBootstrap
import app.push.notice.PushUtils
import emmo.diary.app.R
import emmo.diary.app.activity.tools.VideoPlayActivity

/**
 * The VIP screen's plan settings and its help rows. The rows open from the application context, so
 * each screen starts as a new task; a row no app can open does nothing.
 */
class MemberPage(
    /** Whether a tap on a plan card moves the highlight. */
    val allowSelection: Boolean = true,
    /** The plan id highlighted before the list arrives; null leaves the choice to setPlans. */
    val selected: String? = null,
) {
    private val context: Context get() = AppBootstrap.getApplication()

    fun openMailTo() = start(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(R.string.service_email))))

    fun openWebViewGuide() = open { PushUtils.openWebview(it, it.getString(R.string.operation_tutorial), GUIDE_URL) }

    fun openVideoTutorial() = start(Intent(context, VideoPlayActivity::class.java).putExtra("video_path", VIDEO_URL))

    fun openGiftCardPayment() = open { PushUtils.openWebview(it, it.getString(R.string.app_name), GIFT_CARD_URL) }

    private fun start(intent: Intent) = open { it.startActivity(intent) }

    private fun open(block: (Context) -> Unit) {
        try {
            block(NewTaskContext(context))
        } catch (e: Exception) {
            // no app handles the row's target
        }
    }

    /** Starts every activity as a new task, as a non-activity context must. */
    private class NewTaskContext(base: Context) : android.content.ContextWrapper(base) {
        override fun startActivity(intent: Intent) = super.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    companion object {
        // The site pages are not knowable; these follow the site links the VIP screen already uses.
        val GUIDE_URL get() = SitePages.url("site/en/guide-android.html")
        val VIDEO_URL get() = SitePages.url("site/en/tutorial-android.mp4")
        val GIFT_CARD_URL get() = SitePages.url("site/en/giftcard-android.html")
    }
}
