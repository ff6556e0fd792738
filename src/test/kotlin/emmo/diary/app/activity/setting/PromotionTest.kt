package emmo.diary.app.activity.setting

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import app.binding.ButtonPanelBinding
import app.binding.HomeWallpaperBinding
import app.diary.media.AppConfig
import com.scwang.smart.refresh.layout.constant.RefreshState
import emmo.diary.app.LoginSteps
import emmo.diary.app.R
import emmo.diary.base.BindingHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** Promote the app: settings → the campaign page → the link and two screenshots sent → the history lists what was sent. */
@RunWith(emmo.diary.app.StartTest.Runner::class)
class PromotionTest {
    @After
    fun forget() = LoginSteps.forget()

    /** Picks a screenshot in the system picker the [button] opens, and waits until it is uploaded. */
    private fun pick(screen: PromotionSubmitActivity, button: android.view.View, uploaded: () -> String?) {
        val picture = File(screen.cacheDir, "shot${System.nanoTime()}.png")
        picture.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        button.performClick()
        val asked = shadowOf(screen).nextStartedActivityForResult
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        LoginSteps.idleUntil("the screenshot is uploaded") { !uploaded().isNullOrBlank() }
    }

    /** Signed in, the campaign page that settings open, the offer touched on its word. */
    private fun campaign(): MembershipPromotionActivity {
        val home = LoginSteps.signIn()
        (home.bindingHolder.get() as HomeWallpaperBinding).button4.performClick()
        val settings = LoginSteps.next<SettingsActivity>(home)
        LoginSteps.idleUntil("the remote config names the campaign page") { AppConfig.promotionUrl.value != null }
        val offer = ArrayList<View>().also { settings.window.decorView.findViewsWithText(it, settings.getString(R.string.settings_free_membership), View.FIND_VIEWS_WITH_TEXT) }
        LoginSteps.touch(offer.single())
        return LoginSteps.next(settings)
    }

    /** Sends [text] with two screenshots on the [submit] screen; the history it opens. */
    private fun send(submit: PromotionSubmitActivity, text: String): PromotionHistoryActivity {
        val form = submit.bindingHolder.binding
        form.inputField.setText(text)
        pick(submit, form.primaryButton) { submit.viewModel.pictureUrlLive.value }
        pick(submit, form.secondaryButton) { submit.viewModel.profilePictureUrlLive.value }
        form.nextButton.performClick()
        // The pickers' intents came first; the history is the screen the submit opens.
        var opened: Intent? = null
        LoginSteps.idleUntil("sent, the history opens") {
            opened = generateSequence { shadowOf(submit).nextStartedActivity }.firstOrNull { it.component != null }
            opened != null
        }
        return Robolectric.buildActivity(PromotionHistoryActivity::class.java, opened).setup().get()
    }

    @Test
    fun aPostLinkWithItsScreenshotsIsSentAndListedInTheHistory() {
        val campaign = campaign()
        campaign.bindingHolder.binding.secondButton.performClick()
        val submit = LoginSteps.next<PromotionSubmitActivity>(campaign)
        val form = submit.bindingHolder.binding

        // A text with no link is refused with a message.
        form.inputField.setText("my post")
        ShadowToast.reset()
        form.nextButton.performClick()
        LoginSteps.idleUntil("the link is refused") { ShadowToast.getLatestToast() != null }
        assertEquals(submit.getString(2131953579), ShadowToast.getTextOfLatestToast())

        val history = send(submit, "my post: https://www.instagram.com/p/emmo42.")
        LoginSteps.idleUntil("the history lists the promotion") { history.adapter.itemCount == 1 }
        val list = history.bindingHolder.binding.recyclerView
        LoginSteps.idleUntil("the row is shown") { list.findViewHolderForAdapterPosition(0) != null }
        @Suppress("UNCHECKED_CAST")
        val row = (list.findViewHolderForAdapterPosition(0) as BindingHolder<ButtonPanelBinding>).binding
        assertEquals("https://www.instagram.com/p/emmo42", row.footerText.text.toString())
        assertEquals(history.getString(R.string.label_review), row.valueText.text.toString())
    }

    /** The campaign page's bar: a touch on Promotion history opens the history, on Back closes the page (native graphics: words take their drawn widths). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theBarsWordsOpenTheHistoryAndGoBack() {
        // java.nio's buffers looked up on the main thread first: a picture-decoding thread that is first aborts the JVM (a host issue).
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.ByteBuffer.allocate(64))
        val campaign = campaign()
        val word = { id: Int -> ArrayList<View>().also { campaign.window.decorView.findViewsWithText(it, campaign.getString(id), View.FIND_VIEWS_WITH_TEXT) }.single() }
        LoginSteps.touch(word(R.string.label_promotion_history))
        assertEquals(PromotionHistoryActivity::class.java.name, shadowOf(campaign).nextStartedActivity.component?.className)
        LoginSteps.touch(word(R.string.btn_back))
        assertTrue(campaign.isFinishing)
    }

    /** The links the history's rows show, row by row as the list scrolls to each. */
    private fun shownLinks(history: PromotionHistoryActivity): List<String> {
        val list = history.bindingHolder.binding.recyclerView
        return (0 until history.adapter.itemCount).map { i ->
            list.scrollToPosition(i)
            LoginSteps.idleUntil("row $i is shown") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); list.findViewHolderForAdapterPosition(i) != null }
            @Suppress("UNCHECKED_CAST")
            (list.findViewHolderForAdapterPosition(i) as BindingHolder<ButtonPanelBinding>).binding.footerText.text.toString()
        }
    }

    /** Twelve promotions: the history that opens lists ten, the last sent first; a finger's swipe up at its end the other two, each once, and the footer ends. */
    @Test
    fun aSwipeUpListsTheHistorysSecondPage() {
        val campaign = campaign()
        val sent = (1..12).map { "https://www.instagram.com/p/page$it" }
        lateinit var history: PromotionHistoryActivity
        for (link in sent) {
            campaign.bindingHolder.binding.secondButton.performClick()
            history = send(LoginSteps.next(campaign), link)
        }
        val refresh = history.bindingHolder.binding.refreshLayout
        LoginSteps.idleUntil("the history lists its first page") { history.adapter.itemCount > 0 && refresh.state == RefreshState.None }
        val first = shownLinks(history)
        assertEquals(10, first.size)
        assertEquals(sent.last(), first.first())
        assertTrue(sent.containsAll(first) && first.toSet().size == 10)
        // Scrolled to its end: a finger's swipe up loads more, and the load ends.
        val list = history.bindingHolder.binding.recyclerView
        val at = IntArray(2).also { list.getLocationInWindow(it) }
        for (i in 0..10) list.rootView.dispatchTouchEvent(MotionEvent.obtain(0, i * 20L, when (i) { 0 -> MotionEvent.ACTION_DOWN; 10 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }, at[0] + list.width / 2f, at[1] + list.height * (0.8f - i * 0.06f), 0))
        assertEquals(RefreshState.Loading, refresh.state)
        LoginSteps.idleUntil("the load ends") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); refresh.state == RefreshState.None }
        assertEquals(sent.sorted(), shownLinks(history).sorted())
        val nothing = ArrayList<View>().also { refresh.findViewsWithText(it, history.getString(R.string.refresh_footer_nothing), View.FIND_VIEWS_WITH_TEXT) }
        assertEquals("the footer says there is no more", 1, nothing.size)
    }
}
