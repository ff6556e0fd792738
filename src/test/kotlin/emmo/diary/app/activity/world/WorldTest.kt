package emmo.diary.app.activity.world

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.AppBootstrap
import app.binding.BadgeBackgroundBinding
import app.binding.HomeWallpaperBinding
import app.content.User
import app.diary.media.UserSessionManager
import app.sync2.HomeViewModel
import app.ui.warehouse.WarehouseFragment
import app.world.MainTabsFragment
import app.world.TabsFragment
import app.world.UserFragment
import emmo.diary.app.StartTest
import emmo.diary.app.activity.EmjDrawActivity
import emmo.diary.app.activity.MainActivity
import emmo.diary.app.activity.login.JoinActivity
import emmo.diary.app.activity.login.PhoneLoginActivity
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

    private fun idleUntil(what: String, done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(30)
        }
        throw AssertionError("timed out: $what")
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> next(from: Activity): T {
        val intent = shadowOf(from).nextStartedActivity
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()
    }

    /** Join -> phone login: types [phone], asks for a code, types the code sent and signs in. */
    private fun signIn(phone: String) {
        backend.BackendServer.start()
        AppBootstrap.putBoolean2("privacy_accept", true)
        val join = Robolectric.buildActivity(JoinActivity::class.java).setup().get()
        join.bindingHolder.getBinding().middleLayout.performClick()
        val form = next<PhoneLoginActivity>(join).bindingHolder.getBinding()
        form.secondEditText.setText(phone)
        form.thirdTextView.performClick()
        idleUntil("code sent") { backend.BackendServer.lastCode(phone) != null }
        form.firstEditText.setText(backend.BackendServer.lastCode(phone))
        form.shadowLayout.performClick()
        idleUntil("signed in") { UserSessionManager.isLoggedIn() }
    }

    private fun phone() = "137" + (System.nanoTime() % 100000000).toString().padStart(8, '0')

    private fun home(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).addFlags(603979776)).setup().get()

    /** Home -> World button; the first visit goes through the intro, whose enter button opens the World. */
    private fun openWorld(): WorldActivity {
        val home = home()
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
        signIn(phone())
        AppBootstrap.putBoolean("guide_world_visited", false)
        val world = openWorld()
        assertTrue("the intro is seen once", AppBootstrap.getBoolean("guide_world_visited", false))
        val tabs = world.bindingHolder.get() as BadgeBackgroundBinding
        val shown = { world.supportFragmentManager.fragments.filter { it.isAdded && !it.isHidden }.map { it.javaClass } }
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
}
