/*
 * Exercises membership paths from settings: the plans screen, a purchase and a restore with no
 * billing service, and the campaign offered on leaving the plans after logout. It also covers
 * private mode for a free user and the member centre and locked stickers for a granted member.
 * Four of the five tests sign in through the private signIn, which makes a fresh phone account on
 * the started backend. Their finally blocks put an empty User back into the session and save it,
 * so the next test does not inherit the account. Screens are reached by a click followed by next,
 * which builds the activity just started.
 */
package emmo.diary.app.activity.setting

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.AppBootstrap
import app.binding.HomeWallpaperBinding
import app.binding.MembershipBenefitsBinding
import app.binding.ProfileBinding
import app.content.User
import app.diary.media.AppConfig
import app.diary.media.UserSessionManager
import app.net.params.SendPhoneParams
import app.sync2.AccountFetchJob
import emmo.diary.app.LoginSteps
import emmo.diary.app.R
import emmo.diary.app.StartTest
import emmo.diary.app.activity.MainActivity
import emmo.diary.app.activity.diary.Browse
import emmo.diary.app.activity.diary.DiaryEditActivity
import emmo.diary.app.activity.user.EditProfileActivity
import emmo.diary.app.view.dialog.SubmitDialog2
import emmo.diary.app.view.dialog.WidthLimitDialog
import app.sticker.StickerCatalog
import app.binding.ShadowRecyclerBinding
import emmo.diary.base.BindingHolder
import androidx.recyclerview.widget.RecyclerView
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.Ok
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Membership from the settings: the plans come from the backend; buying ends unpaid and restoring finds nothing. */
@RunWith(StartTest.Runner::class)
class MembershipTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> next(from: Activity): T {
        val intent = shadowOf(from).nextStartedActivity
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()
    }

    /**
     * Up to 1000 rounds of idling the main looper, checking, then sleeping 30 ms, about 30 s in
     * all before failing with what; the sleep gives work off the main thread time to finish.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(30)
        }
        throw AssertionError(what)
    }

    /**
     * The signed-in phone, kept for grantMembership.
     */
    private var phone = ""

    private fun signIn() {
        backend.BackendServer.start()
        // A fresh number per call: 135 followed by the last 8 digits of nanoTime, zero-padded, so
        // a nanoTime ending in 00012345 gives 13500012345.
        phone = "135" + (System.nanoTime() % 100000000).toString().padStart(8, '0')
        // Same as a login by SMS: request a code, fetch the account with the code the server
        // issued, and hand it to the session as a phone login.
        runBlocking { ApiClient.retrofit.create(EmmoDiaryApi::class.java).getPhoneCode(SendPhoneParams(phone)) }
        val user = runBlocking { AccountFetchJob(phone, backend.BackendServer.lastCode(phone)).run() } as Ok
        UserSessionManager.onLogin(user.data, "phone", phone)
    }

    private fun settings(): SettingsActivity {
        // Home is built directly, then its button4 opens settings.
        val home = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).addFlags(603979776)).setup().get()
        (home.bindingHolder.get() as HomeWallpaperBinding).button4.performClick()
        return next(home)
    }

    @Test
    fun aFreeUserSeesThePlansAndBuyingOrRestoringLeavesThemFree() {
        signIn()
        // No Play Store on this device: the billing service can't be bound.
        shadowOf(app).declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND")
        try {
            val settings = settings()
            (settings.bindingHolder.get() as ProfileBinding).linearLayout2.performClick()
            val vip = next<VipActivity>(settings)
            // The plans arrive from the backend asynchronously; the first is Monthly and vip_month
            // is preselected.
            waitFor("the backend's plans are listed") { vip.plans.isNotEmpty() }
            assertEquals("Monthly", vip.plans[0].title)
            assertEquals("vip_month", vip.selectedPlan?.id)

            // Cleared so the wait below sees only the toast of this action.
            ShadowToast.reset()
            vip.findViewById<View>(R.id.emmo_text_view_view_26).performClick()
            waitFor("the purchase ends with a message") { ShadowToast.getLatestToast() != null }
            // The purchase cannot complete without billing, so isVip stays false.
            assertFalse("buying leaves the user free", AppBootstrap.isVip())

            ShadowToast.reset()
            vip.findViewById<View>(R.id.emmo_text_view_view_27).performClick()
            waitFor("the restore ends with a message") { ShadowToast.getLatestToast() != null }
            // Restore ends with the vip_runnable message, the user stays free, and the plans
            // screen stays open.
            assertEquals(vip.getString(R.string.vip_runnable), ShadowToast.getTextOfLatestToast())
            assertFalse("restoring finds no membership", AppBootstrap.isVip())
            assertFalse(vip.isFinishing)
        } finally {
            // Empty user, saved, so later tests start without this account.
            UserSessionManager.currentUser = User()
            UserSessionManager.saveUserInfo()
        }
    }

    /** Logged out on the profile card and back on the settings, leaving the plans offers the campaign page. */
    @Test
    fun leavingThePlansSignedOutOffersTheCampaign() {
        // Here sign-in goes through LoginSteps, and home's button4 leads to settings.
        val settings = next<SettingsActivity>(LoginSteps.signIn().also { (it.bindingHolder.get() as HomeWallpaperBinding).button4.performClick() })
        (settings.bindingHolder.get() as ProfileBinding).linearLayout3.performClick()
        val profile = next<EditProfileActivity>(settings)
        // The profile's shadowLayout asks to log out in a SubmitDialog2; its secondIcon confirms.
        profile.bindingHolder.binding.shadowLayout.performClick()
        Browse.all(SubmitDialog2::class.java, profile.window.decorView).single().binding.secondIcon.performClick()
        // Logout finishes the profile, and the promotion URL from the remote config must be set
        // before the plans are left.
        waitFor("logged out, the remote config read") { profile.isFinishing && AppConfig.promotionUrl.value != null }
        (settings.bindingHolder.get() as ProfileBinding).linearLayout2.performClick()
        val vip = next<VipActivity>(settings)
        // Leaving the plans shows a WidthLimitDialog; its customColor view opens
        // MembershipPromotionActivity and the plans then finish.
        vip.onBackPressedDispatcher.onBackPressed()
        Browse.all(WidthLimitDialog::class.java, vip.window.decorView).single().binding.customColor.performClick()
        assertEquals(MembershipPromotionActivity::class.java.name, shadowOf(vip).nextStartedActivity.component!!.className)
        waitFor("the plans close with the offer") { vip.isFinishing }
    }

    @Test
    fun aFreeUserTurningOnPrivateModeIsSentToMembership() {
        signIn()
        try {
            val settings = settings()
            (settings.bindingHolder.get() as ProfileBinding).linearLayout7.performClick()
            val privacy = next<PrivacySettingActivity>(settings)
            // For a free user the private-mode checkbox opens the plans and stays unchecked.
            privacy.bindingHolder.binding.checkBox.performClick()
            assertEquals(VipActivity::class.java.name, shadowOf(privacy).nextStartedActivity.component!!.className)
            assertFalse(privacy.bindingHolder.binding.checkBox.isChecked)
        } finally {
            UserSessionManager.currentUser = User()
            UserSessionManager.saveUserInfo()
        }
    }

    @Test
    fun aMemberGoesToTheMemberCentre() {
        signIn()
        // Membership is the test's own grant (billing never pays here); the app reads it with the user's profile.
        backend.BackendServer.grantMembership(phone)
        // The session user is marked too, so isVip reads "1" from the start of this test.
        UserSessionManager.currentUser.isVip = "1"
        try {
            val settings = settings()
            (settings.bindingHolder.get() as ProfileBinding).linearLayout2.performClick()
            // For a member the same entry opens the member centre, whose view model reports a
            // subscription.
            val centre = next<MembershipBenefitsActivity>(settings)
            assertEquals(true, centre.viewModel.premiumState.value?.subscribed)
            // The member's card: the tier's title and its benefits.
            val card = (centre.bindingHolder.get() as MembershipBenefitsBinding).benefitsView.binding
            // The card shows the standard tier's title and a non-empty benefit list.
            assertEquals(centre.getString(R.string.plan_card_standard), card.titleText.text.toString())
            assertTrue(card.benefitList.childCount > 0)
        } finally {
            UserSessionManager.currentUser = User()
            UserSessionManager.saveUserInfo()
        }
    }

    @Test
    fun aMemberUsesTheEditorsLockedStickersWithoutBeingAsked() {
        signIn()
        backend.BackendServer.grantMembership(phone)
        UserSessionManager.currentUser.isVip = "1"
        try {
            // The editor is built directly, with the current time as diary_date.
            val editor = Robolectric.buildActivity(DiaryEditActivity::class.java,
                Intent(app, DiaryEditActivity::class.java).putExtra("diary_date", System.currentTimeMillis())).setup().get()
            val binding = editor.bindingHolder.get()
            binding.stickerIcon.performClick()
            // The first sticker category that requires membership; the pager is moved there
            // without animation.
            val locked = StickerCatalog.stickerCategories.indexOfFirst { it.requiresVip }
            binding.pager.setCurrentItem(locked, false)
            shadowOf(Looper.getMainLooper()).idle()
            @Suppress("UNCHECKED_CAST")
            val page = (binding.pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(locked) as BindingHolder<ShadowRecyclerBinding>
            // A GONE lock overlay means the page is open to a member.
            assertEquals("a member's page shows no lock", View.GONE, page.binding.shadowRoot.visibility)
            val stickers = binding.diaryView.binding.stickerLayout.getStickerList()
            val before = stickers.size
            // Touching the page's first sticker adds it at once: no confirm dialog is attached,
            // and the layout holds one more sticker.
            page.binding.rvList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(null, editor.confirmDialog?.parent)
            assertEquals(before + 1, stickers.size)
        } finally {
            UserSessionManager.currentUser = User()
            UserSessionManager.saveUserInfo()
        }
    }
}
