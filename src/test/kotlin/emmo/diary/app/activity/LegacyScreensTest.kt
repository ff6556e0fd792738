/*
 * Walks a signed-in backend user from home through settings into the sticker store, onto one
 * category tab, and into a pack's detail screen. Each screen is built by Robolectric from the
 * intent the previous one started. withPackDetail owns the sign-in, the navigation and the
 * cleanup, and hands the detail activity to each test's check. waitFor polls the main looper
 * because the store's and detail's lists fill only after their backend calls. The tests check the
 * detail's stickers, a crystal purchase that marks a pack owned, and an owned pack synced into the
 * local pack and sticker tables.
 */
package emmo.diary.app.activity

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import app.binding.HomeWallpaperBinding
import app.binding.ProfileBinding
import app.content.User
import app.db.schema.EmjDao
import app.db.schema.EmjPackDao
import app.diary.media.UserSessionManager
import app.net.params.SendPhoneParams
import app.sync2.AccountFetchJob
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.Ok
import kotlinx.coroutines.runBlocking
import app.diary.ui3.CategoryFragment
import app.net.result.StickerCategory
import app.net.result.StickerStoreItem
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.StartTest
import emmo.diary.app.activity.setting.SettingsActivity
import emmo.diary.app.view.dialog.PurchaseDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The legacy sticker store, reached from the home screen's settings: its packs from the backend, and a pack's detail. */
@RunWith(StartTest.Runner::class)
class LegacyScreensTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Opens home directly instead of through the launcher, so no consent or passcode screen comes
     * first.
     */
    private fun home(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).addFlags(603979776)).setup().get()

    /** Builds the activity that [from] started last. */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> next(from: Activity): T {
        // Robolectric removes the intent from the shadow's queue when it is read, so each call
        // sees the next start; reading it twice for one start gives a different intent or null.
        val intent = shadowOf(from).nextStartedActivity
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()
    }

    /**
     * Tries up to 1000 times, idling the main looper and sleeping 30 ms between tries, so roughly
     * 30 seconds plus work. It returns false rather than throwing, which leaves the failure
     * message to the caller's assert.
     */
    private fun waitFor(done: () -> Boolean): Boolean {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(30)
        }
        return false
    }

    /** Signs a new backend user in, then goes home -> settings -> sticker store -> the [category] page's pack [title]; runs [check] on its detail. */
    private fun withPackDetail(title: String, category: StickerCategory = StickerCategory.MOOD, check: (StickerStoreDetailActivity) -> Unit) {
        backend.BackendServer.start()
        // A user of the backend signs in by phone (an unknown token is answered 1403, which signs out and closes the store).
        val phone = "138" + (System.nanoTime() % 100000000).toString().padStart(8, '0')
        runBlocking { ApiClient.retrofit.create(EmmoDiaryApi::class.java).getPhoneCode(SendPhoneParams(phone)) }
        // The cast to Ok fails the test if the backend refuses the code.
        val user = runBlocking { AccountFetchJob(phone, backend.BackendServer.lastCode(phone)).run() } as Ok
        // Records the session for the app; the asserts below read it back through the legacy store
        // object F.
        UserSessionManager.onLogin(user.data, "phone", phone)
        try {
            // The legacy store F (started with the application) sees the session's user, without membership.
            assertEquals(user.data.userId, F.mUser.userId)
            assertTrue(F.isLogin())
            assertFalse(F.isVip)
            val home = home()
            (home.bindingHolder.get() as HomeWallpaperBinding).button4.performClick()
            val settings = next<SettingsActivity>(home)
            (settings.bindingHolder.get() as ProfileBinding).textView7.performClick()
            val store = next<StickerStoreActivity>(settings)
            // Tabs are picked by StickerCategory's ordinal, so the tab order must follow the
            // enum's declaration order, or another page is selected.
            store.bindingHolder.get().tabLayout.getTabAt(category.ordinal)!!.select()
            // A lambda, so the fragment is looked up again on every call; only a fragment of the
            // category whose view exists counts, which skips a page not yet created.
            val page = {
                store.supportFragmentManager.fragments.filterIsInstance<CategoryFragment>()
                    .firstOrNull { it.category == category && it.view != null }
            }
            assertTrue("the store lists the catalogue's packs",
                waitFor { page()?.adapter?.items?.any { it.title == title } == true })
            val list = page()!!.binding.list
            // First position holding the title; scrolling there lets the RecyclerView bind a view
            // holder, which findViewHolderForAdapterPosition returns only once it is laid out.
            val first = page()!!.adapter.items.indexOfFirst { it.title == title }
            list.scrollToPosition(first)
            assertTrue(waitFor { list.findViewHolderForAdapterPosition(first) != null })
            // Clicking the pack's row starts the detail, which check receives already built.
            list.findViewHolderForAdapterPosition(first)!!.itemView.performClick()
            check(next(store))
        } finally {
            // Resets the session to an empty user and saves it, so later tests start signed out
            // even when this one fails.
            UserSessionManager.currentUser = User()
            UserSessionManager.saveUserInfo()
        }
    }

    @Test
    fun settingsOpenTheStickerStoreAndAPacksDetail() = withPackDetail("Basic moods") { detail ->
        assertEquals("Basic moods", detail.bindingHolder.binding.footerText.text.toString())
        assertTrue("the detail lists the pack's own stickers",
            waitFor { detail.stickerAdapter.items.map { (it as StickerStoreItem).name } == listOf("Smile") })
    }

    @Test
    fun buyingAnUnownedPaidPackWithCrystalsMakesItOwned() = withPackDetail("Weather") { detail ->
        detail.bindingHolder.binding.headerLayout.performClick()
        // The purchase dialog is a view added to the activity's content frame, so it is found
        // among that frame's direct children.
        val content = detail.findViewById<ViewGroup>(android.R.id.content)
        val dialog = { (0 until content.childCount).map(content::getChildAt).filterIsInstance<PurchaseDialog>().firstOrNull() }
        assertTrue("the buy button opens the purchase dialog once the wallet is known", waitFor { dialog() != null })
        with(dialog()!!.binding) {
            assertEquals("Weather", textFour.text.toString())
            // Both price lines must equal the app's formatted strings for 3 and for 20.
            assertEquals(detail.getString(R.string.text_chosen_price2, 3), textTwo.text.toString())
            assertEquals(detail.getString(R.string.text_chosen_price3, 20), textThree.text.toString())
            // layoutTwo pays with crystals; the pack's isOwn turning 1 shows the purchase went
            // through.
            layoutTwo.performClick()
        }
        assertTrue("paid with crystals, the pack is owned", waitFor { detail.group.isOwn == 1 })
    }

    @Test
    fun syncingAnOwnedType1PackAddsItAndItsStickersToTheUsersPacks() = withPackDetail("Doodles", StickerCategory.DIARY) { detail ->
        assertTrue("the detail lists the pack's stickers", waitFor { detail.stickerAdapter.items.isNotEmpty() })
        // For a pack already owned, the same header button adds it to the user's packs.
        detail.bindingHolder.binding.headerLayout.performClick()
        val pack = { EmjPackDao.findActivePacks().firstOrNull { it.recordName == "Doodles" } }
        assertTrue("the pack stands in the user's packs", waitFor { pack() != null })
        // The local pack record must have type 2.
        assertEquals(2, pack()!!.type)
        // start() is used for its return value, the server's base URL, with which the sticker's
        // stored remote URL must begin; the pack must hold exactly one sticker, Wave.
        assertEquals(listOf("Wave" to "${backend.BackendServer.start()}art/sticker-wave.png"),
            EmjDao.findActiveEmjs().filter { it.packId == pack()!!.uuid }.map { it.desc to it.remoteUrl })
    }
}
