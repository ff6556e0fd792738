package emmo.diary.app.activity.world

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.binding.ProfileBinding
import emmo.diary.app.activity.setting.PrivacySettingActivity
import emmo.diary.app.activity.setting.SettingsActivity
import emmo.diary.app.activity.setting.UserBlockActivity
import emmo.diary.app.view.dialog.ContentDialog
import emmo.diary.app.view.dialog.ItemListDialog
import org.robolectric.shadows.ShadowDialog
import androidx.test.core.app.ApplicationProvider
import app.AppBootstrap
import app.binding.BadgeBackgroundBinding
import app.binding.HomeWallpaperBinding
import app.content.User
import app.diary.media.UserSessionManager
import app.sync2.HomeViewModel
import app.ui.warehouse.WarehouseFragment
import androidx.recyclerview.widget.RecyclerView
import app.binding.DetailBinding2
import app.binding.DiaryHomeBinding
import app.binding.WorldListItemBinding3
import app.content.EmmoContent
import app.world.DiaryListFragment
import app.world.ProfileFragment
import emmo.diary.app.activity.user.FansActivity
import emmo.diary.app.activity.user.FollowActivity
import emmo.diary.base.BindingHolder
import app.world.MainTabsFragment
import app.world.TabsFragment
import app.world.UserFragment
import app.sync2.ExportViewModel
import emmo.diary.app.network.Ok
import kotlinx.coroutines.runBlocking
import emmo.diary.app.LoginSteps
import emmo.diary.app.StartTest
import emmo.diary.app.activity.EmjDrawActivity
import emmo.diary.app.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The social World, reached from the home screen by a user signed in through the login screens. */
@RunWith(StartTest.Runner::class)
class WorldTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun reset() {
        UserSessionManager.currentUser = User()
        UserSessionManager.saveUserInfo()
    }

    private fun idleUntil(what: String, done: () -> Boolean) = LoginSteps.idleUntil(what, done)
    private fun <T : Activity> next(from: Activity): T = LoginSteps.next(from)

    /** Signs a new user in through the login screens; the home screen they land on. */
    private fun signIn(): MainActivity {
        backend.BackendServer.start()
        return LoginSteps.signIn()
    }

    private fun home(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).addFlags(603979776)).setup().get()

    /** Home -> World button; the first visit goes through the intro, whose enter button opens the World. */
    private fun openWorld(home: MainActivity = home()): WorldActivity {
        (home.bindingHolder.get() as HomeWallpaperBinding).button9.performClick()
        val next = shadowOf(home).nextStartedActivity
        if (next.component!!.className == GuideWorldActivity::class.java.name) {
            val guide = Robolectric.buildActivity(GuideWorldActivity::class.java, next).setup().get()
            guide.bindingHolder.requireBinding().temperatureText.performClick()
            assertTrue(guide.isFinishing)
            return next(guide)
        }
        return Robolectric.buildActivity(WorldActivity::class.java, next).setup().get()
    }

    @Test
    fun firstVisitShowsTheIntroThenTheWorldsFiveTabs() {
        val home = signIn()
        AppBootstrap.putBoolean("guide_world_visited", false)
        val world = openWorld(home)
        assertTrue("the intro is seen once", AppBootstrap.getBoolean("guide_world_visited", false))
        val tabs = world.bindingHolder.get() as BadgeBackgroundBinding
        val tabs4: List<Class<*>> = listOf(MainTabsFragment::class.java, TabsFragment::class.java, WarehouseFragment::class.java, UserFragment::class.java)
        val shown = { world.supportFragmentManager.fragments.filter { it.isAdded && !it.isHidden && tabs4.contains(it.javaClass) }.map { it.javaClass } }
        idleUntil("the feed tab shows") { shown() == listOf(MainTabsFragment::class.java) }
        tabs.fourthIcon.performClick()
        idleUntil("the messages tab shows") { shown() == listOf(TabsFragment::class.java) }
        tabs.fifthIcon.performClick()
        idleUntil("the warehouse tab shows") { shown() == listOf(WarehouseFragment::class.java) }
        tabs.thirdIcon.performClick()
        idleUntil("the me tab shows") { shown() == listOf(UserFragment::class.java) }
        tabs.firstIcon.performClick()
        assertEquals(EmjDrawActivity::class.java.name, shadowOf(world).nextStartedActivity.component!!.className)
        tabs.secondIcon.performClick()
        idleUntil("back on the feed") { shown() == listOf(MainTabsFragment::class.java) }
        assertEquals(0, (world.viewModel as HomeViewModel).state.value)
        assertFalse(world.isFinishing)
    }

    /**
     * The signed-in user shares an emmo named [title] to the World with the request the draw screen's save sends
     * (the draw screen itself stays out of these tests: its generated layout leaves the canvas no height).
     */
    private fun shareAnEmmo(title: String) {
        val sent = runBlocking { ExportViewModel().sendRequest(title, backend.BackendServer.start() + "files/$title.png", 7, true, null, "") }
        assertTrue("shared: $sent", sent is Ok<*>)
    }

    private fun feedIndex(world: WorldActivity, title: String): Int =
        feed(world)?.adapter?.items?.indexOfFirst { (it as? EmmoContent)?.work?.emmoName == title } ?: -1

    private fun feed(world: WorldActivity): DiaryListFragment? =
        world.supportFragmentManager.fragments.filterIsInstance<MainTabsFragment>().firstOrNull()
            ?.childFragmentManager?.fragments?.filterIsInstance<DiaryListFragment>()?.firstOrNull { it.view != null }

    @Test
    fun anEmmoSharedToTheWorldShowsInAnotherUsersFeed() {
        signIn()
        shareAnEmmo("Sleepy cat")
        reset()
        val world = openWorld(signIn())
        idleUntil("the feed lists the shared emmo") {
            feedIndex(world, "Sleepy cat") >= 0
        }
    }
}
