/*
 * Checks that an emmo's detail page asks its native ad controller for an ad and still lays out its
 * header when no ad comes back. One session shares an emmo through ExportViewModel against the
 * test backend and is then dropped. A second sign-in waits for remote config to enable ads and
 * moves the stored install time back. It then opens the World feed, scrolls to the emmo's row and
 * taps it. The test polls the detail activity's NativeAdController and its header binding, and
 * LoginSteps.forget clears the session after each test.
 */
package emmo.diary.app.activity.world

import ads.nativead.NativeAdController
import android.view.View
import app.AppBootstrap
import app.binding.HomeWallpaperBinding
import app.binding.PhotoItemBinding
import app.binding.WorldListItemBinding3
import app.content.EmmoContent
import app.diary.media.AppConfig
import app.sync2.ExportViewModel
import app.world.DiaryListFragment
import app.world.MainTabsFragment
import emmo.diary.app.LoginSteps
import emmo.diary.app.StartTest
import emmo.diary.base.BindingHolder
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Native ads in lists: an emmo's page asks for an ad for its header row; the AdMob stand-in fills none and the page shows without one. */
@RunWith(StartTest.Runner::class)
class NativeAdTest {

    /**
     * Runs after every test, so the next test starts with no signed-in session.
     */
    @After
    fun forget() = LoginSteps.forget()

    @Test
    fun anEmmosPageAsksForAnAdAndShowsWithoutOne() {
        LoginSteps.signIn()
        // The share goes straight to the backend, bypassing the draw screen; the picture URL is
        // built from the address that BackendServer.start returns, so the server must be running
        // before the request is built.
        runBlocking { ExportViewModel().sendRequest("Harbour lights", backend.BackendServer.start() + "files/harbour.png", 7, true, null, "") }
        // The sharing session is dropped here, so the feed below is seen from the session the next
        // sign-in creates.
        LoginSteps.forget()
        val home = LoginSteps.signIn()
        // Ads are gated on the remote config, so the test polls until AppConfig.noAdConfig reports
        // enabled before it goes further.
        LoginSteps.idleUntil("the remote config turns ads on") { AppConfig.noAdConfig.isEnabled }
        // Four days pass: the install time the app keeps moves back (the host's clock can't be moved), past the new user's ad-free days.
        AppBootstrap.putLong("AppInstallDate", System.currentTimeMillis() - 4 * 86_400_000L)
        // With the intro marked as seen, the World button's intent can be built directly as a
        // WorldActivity below.
        AppBootstrap.putBoolean("guide_world_visited", true)
        (home.bindingHolder.get() as HomeWallpaperBinding).button9.performClick()
        // Builds and resumes the activity from the intent the home screen's World button started.
        val world = Robolectric.buildActivity(WorldActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // This is a lambda so each call looks the fragments up again; it takes the first
        // DiaryListFragment that has a view and yields null until the feed tab exists.
        val feed = {
            world.supportFragmentManager.fragments.filterIsInstance<MainTabsFragment>().firstOrNull()
                ?.childFragmentManager?.fragments?.filterIsInstance<DiaryListFragment>()?.firstOrNull { it.view != null }
        }
        // The result is -1 while the feed is missing or doesn't yet list the emmo, which the poll
        // below relies on.
        val index = { feed()?.adapter?.items?.indexOfFirst { (it as? EmmoContent)?.work?.emmoName == "Harbour lights" } ?: -1 }
        LoginSteps.idleUntil("the feed lists the emmo") { index() >= 0 }
        val list = feed()!!.binding.rvList
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the
        // list is scrolled first and then polled.
        list.scrollToPosition(index())
        LoginSteps.idleUntil("its row shows") { list.findViewHolderForAdapterPosition(index()) != null }
        @Suppress("UNCHECKED_CAST")
        (list.findViewHolderForAdapterPosition(index()) as BindingHolder<WorldListItemBinding3>).binding.root.performClick()
        val detail = LoginSteps.next<EmmoDetailActivity>(world)
        // The page's dialogShowListener is read as the NativeAdController whose state the next
        // poll watches.
        val ads = detail.dialogShowListener.value as NativeAdController
        // Waits until the controller's generation has reached at least 2 while currentAd is still
        // null.
        LoginSteps.idleUntil("the ad was asked for and none came") { ads.generation >= 2 && ads.currentAd == null }
        val page = detail.bindingHolder.requireBinding().list
        var header: PhotoItemBinding? = null
        // The header is found by scanning the attached children for a PhotoItemBinding holder, not
        // by position, and the scan repeats until that row is attached.
        LoginSteps.idleUntil("the page shows the emmo's header") {
            @Suppress("UNCHECKED_CAST")
            header = (0 until page.childCount).map { page.getChildViewHolder(page.getChildAt(it)) }
                .filterIsInstance<BindingHolder<*>>().map { it.binding }.filterIsInstance<PhotoItemBinding>().firstOrNull()
            header != null
        }
        // If the ad slot were VISIBLE with no ad, the header would show an empty frame; GONE is
        // the no-ad layout.
        assertEquals("no ad: the header's ad slot stays hidden", View.GONE, header!!.overlayFrame.visibility)
        assertTrue(!detail.isFinishing)
    }
}
