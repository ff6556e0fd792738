/*
 * Checks the sticker store's crystal and gem features against the test backend. store() starts the
 * backend, gets a fresh phone number's login code, signs in, and walks from home through settings
 * to the store. waitFor polls the main looper until a condition holds, and next builds whatever
 * activity was started last. Every test resets the session user and saves it in a finally block,
 * so a failed assert does not leave the account signed in for later tests.
 */
package emmo.diary.app.activity.pal

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.binding.HomeWallpaperBinding
import app.binding.ProfileBinding
import app.content.User
import app.diary.media.UserSessionManager
import app.net.params.SendPhoneParams
import app.sync2.AccountFetchJob
import emmo.diary.app.R
import emmo.diary.app.StartTest
import emmo.diary.app.activity.MainActivity
import emmo.diary.app.activity.StickerStoreActivity
import emmo.diary.app.activity.setting.SettingsActivity
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.Ok
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import androidx.recyclerview.widget.RecyclerView
import app.comment.ui.GemstoneFragment

/** Gems and crystals: a redemption code typed in the store shows in the crystal records. */
@RunWith(StartTest.Runner::class)
class GemsTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> next(from: Activity): T {
        // nextStartedActivity removes the intent it returns, so each call builds the next activity
        // in the order they were started.
        val intent = shadowOf(from).nextStartedActivity
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        // Up to 1000 rounds, each idling the looper and then sleeping 30 ms, give roughly 30
        // seconds of real time before the test fails with the given label.
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(30)
        }
        throw AssertionError(what)
    }

    private fun store(): StickerStoreActivity {
        backend.BackendServer.start()
        // Builds a number from the clock so reruns rarely reuse an account. For example, a
        // remainder of 4521 pads to 00004521, giving 13400004521.
        val phone = "134" + (System.nanoTime() % 100000000).toString().padStart(8, '0')
        // runBlocking is needed because the API call suspends. Only the request's side effect
        // matters here: the backend records a code for the number.
        runBlocking { ApiClient.retrofit.create(EmmoDiaryApi::class.java).getPhoneCode(SendPhoneParams(phone)) }
        // The code is read back from the backend rather than from a message. The cast fails the
        // test if the account fetch does not return Ok.
        val user = runBlocking { AccountFetchJob(phone, backend.BackendServer.lastCode(phone)).run() } as Ok
        UserSessionManager.onLogin(user.data, "phone", phone)
        // home is rebuilt after onLogin so it starts with the signed-in session.
        val home = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).addFlags(603979776)).setup().get()
        (home.bindingHolder.get() as HomeWallpaperBinding).button4.performClick()
        val settings = next<SettingsActivity>(home)
        (settings.bindingHolder.get() as ProfileBinding).textView7.performClick()
        return next(settings)
    }

    @Test
    fun aRedeemedCodeShowsInTheCrystalRecords() {
        // The finally block resets the session even when an assert fails.
        try {
            val store = store()
            store.bindingHolder.get().bottomText.performClick()
            val dialog = store.bindingHolder.get().codeDialog
            dialog.binding.editText.setText("welcome")
            dialog.binding.button.performClick()
            // A successful redeem clears the field, so the empty field is the completion signal.
            waitFor("the code is redeemed (the dialog clears it)") { dialog.binding.editText.text.isNullOrEmpty() }

            store.bindingHolder.get().leftLayout.performClick()
            val records = next<GemstoneRecordActivity>(store)
            waitFor("the records list the code") { records.adapter.items.isNotEmpty() }
            // The typed "welcome" is listed upper-cased, with 20 crystals.
            assertEquals("WELCOME", records.adapter.items[0].title)
            assertEquals(20, records.adapter.items[0].amount)
        } finally {
            UserSessionManager.currentUser = User()
            UserSessionManager.saveUserInfo()
        }
    }

    @Test
    fun anEmptyCodeIsNotSent() {
        try {
            val store = store()
            store.bindingHolder.get().bottomText.performClick()
            val dialog = store.bindingHolder.get().codeDialog
            dialog.binding.editText.setText("  ")
            dialog.binding.button.performClick()
            // A whitespace-only code is refused at once with an error on the field, with no wait
            // needed, so no request is made.
            assertEquals(store.getString(R.string.redeem_code_empty), dialog.binding.editText.error?.toString())
        } finally {
            UserSessionManager.currentUser = User()
            UserSessionManager.saveUserInfo()
        }
    }

    @Test
    fun theGemPageListsTheBackendsProductsAndNote() {
        try {
            val store = store()
            // The lookup is re-run each time because fragments can be replaced; it takes the first
            // gem fragment whose view exists.
            val gems = { store.supportFragmentManager.fragments.filterIsInstance<GemstoneFragment>().firstOrNull { it.view != null } }
            waitFor("the gem page lists the backend's products") { gems()?.adapter?.items?.isNotEmpty() == true }
            assertEquals("60 gems", gems()!!.adapter.items[0].title)
            assertEquals("Gems go to your wallet at once.", gems()!!.bannerBinding.tertiaryText.text.toString())
        } finally {
            UserSessionManager.currentUser = User()
            UserSessionManager.saveUserInfo()
        }
    }

    @Test
    fun buyingGemsEndsUnpaid() {
        // No Play Store on this device: the billing service can't be bound.
        shadowOf(app).declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND")
        try {
            val store = store()
            val gems = { store.supportFragmentManager.fragments.filterIsInstance<GemstoneFragment>().firstOrNull { it.view != null } }
            waitFor("the gem page lists the backend's products") { gems()?.adapter?.items?.isNotEmpty() == true }
            val list = gems()!!.bannerBinding.recyclerView
            waitFor("the product shows") { list.findViewHolderForAdapterPosition(0) != null }
            // Clearing toasts first means the toast waited for below comes from this purchase.
            ShadowToast.reset()
            list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            // Waiting for loading to end as well as the toast means the purchase flow has fully
            // settled before the wallet is read.
            waitFor("the purchase ends with a message") { ShadowToast.getLatestToast() != null && !gems()!!.loading }
            // A missing wallet value counts as 0, so the check passes whether the wallet was never
            // loaded or holds no gems.
            assertEquals(0, store.viewModel.walletLive.value?.gem ?: 0)
        } finally {
            UserSessionManager.currentUser = User()
            UserSessionManager.saveUserInfo()
        }
    }

    @Test
    fun theFirstRechargeBannerOpensTheOfferPage() {
        try {
            val store = store()
            val gems = { store.supportFragmentManager.fragments.filterIsInstance<GemstoneFragment>().firstOrNull { it.view != null } }
            // The banner only has pages once the promotion adapter has items, so its pager is read
            // only after that.
            waitFor("the banner offers the first recharge") { gems()?.promotionAdapter?.itemCount?.let { it > 0 } == true }
            val pages = gems()!!.banner.viewPager2.getChildAt(0) as RecyclerView
            waitFor("the banner's page shows") { pages.childCount > 0 }
            pages.getChildAt(0).performClick()
            val offer = next<FirstRechargeActivity>(store)
            // The offer page must load this URL into its web view.
            assertEquals("https://www.sample-journal.example/firstrecharge/index.html",
                shadowOf(offer.bindingHolder.binding.webView).lastLoadedUrl)
        } finally {
            UserSessionManager.currentUser = User()
            UserSessionManager.saveUserInfo()
        }
    }
}
