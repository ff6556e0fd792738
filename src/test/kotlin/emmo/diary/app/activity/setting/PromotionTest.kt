package emmo.diary.app.activity.setting

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import app.binding.ButtonPanelBinding
import app.binding.HomeWallpaperBinding
import app.diary.media.AppConfig
import emmo.diary.app.LoginSteps
import emmo.diary.app.R
import emmo.diary.base.BindingHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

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

    @Test
    fun aPostLinkWithItsScreenshotsIsSentAndListedInTheHistory() {
        val home = LoginSteps.signIn()
        (home.bindingHolder.get() as HomeWallpaperBinding).button4.performClick()
        val settings = LoginSteps.next<SettingsActivity>(home)
        LoginSteps.idleUntil("the remote config names the campaign page") { AppConfig.promotionUrl.value != null }
        // The offer is touched on its word.
        val offer = ArrayList<View>().also { settings.window.decorView.findViewsWithText(it, settings.getString(R.string.settings_free_membership), View.FIND_VIEWS_WITH_TEXT) }
        LoginSteps.touch(offer.single())
        val campaign = LoginSteps.next<MembershipPromotionActivity>(settings)
        campaign.bindingHolder.binding.secondButton.performClick()
        val submit = LoginSteps.next<PromotionSubmitActivity>(campaign)
        val form = submit.bindingHolder.binding

        // A text with no link is refused with a message.
        form.inputField.setText("my post")
        ShadowToast.reset()
        form.nextButton.performClick()
        LoginSteps.idleUntil("the link is refused") { ShadowToast.getLatestToast() != null }
        assertEquals(submit.getString(2131953579), ShadowToast.getTextOfLatestToast())

        form.inputField.setText("my post: https://www.instagram.com/p/emmo42.")
        pick(submit, form.primaryButton) { submit.viewModel.pictureUrlLive.value }
        pick(submit, form.secondaryButton) { submit.viewModel.profilePictureUrlLive.value }
        form.nextButton.performClick()
        // The pickers' intents came first; the history is the screen the submit opens.
        var opened: Intent? = null
        LoginSteps.idleUntil("sent, the history opens") {
            opened = generateSequence { shadowOf(submit).nextStartedActivity }.firstOrNull { it.component != null }
            opened != null
        }
        val history = Robolectric.buildActivity(PromotionHistoryActivity::class.java, opened).setup().get()
        LoginSteps.idleUntil("the history lists the promotion") { history.adapter.itemCount == 1 }
        val list = history.bindingHolder.binding.recyclerView
        LoginSteps.idleUntil("the row is shown") { list.findViewHolderForAdapterPosition(0) != null }
        @Suppress("UNCHECKED_CAST")
        val row = (list.findViewHolderForAdapterPosition(0) as BindingHolder<ButtonPanelBinding>).binding
        assertEquals("https://www.instagram.com/p/emmo42", row.footerText.text.toString())
        assertEquals(history.getString(R.string.label_review), row.valueText.text.toString())
    }
}
