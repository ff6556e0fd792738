package app.sync

import android.app.Application
import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.binding.HomeWallpaperBinding
import app.db.schema.DiaryQueries
import app.diary.media.ForegroundActivityTracker
import emmo.diary.app.LoginSteps
import emmo.diary.app.StartTest
import emmo.diary.app.activity.MainActivity
import emmo.diary.app.activity.diary.DiaryEditActivity
import emmo.diary.app.view.circlemenu.CircleMenu
import android.view.ViewGroup
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork

/** The foreground sync network monitor: a sync the app asks for while offline waits, and goes on when the network returns. */
@RunWith(StartTest.Runner::class)
class ForegroundNetworkMonitorTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun online() {
        backend.BackendServer.start()
        LoginSteps.forget()
    }

    /** Waits on the real clock: the sync's retries wait 1, 1, 2 and 4 s. */
    private fun waitFor(what: String, done: () -> Boolean) {
        repeat(1500) {
            shadowOf(android.os.Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out: $what")
    }

    private fun <T : View> find(type: Class<T>, view: View): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(type, view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun aSyncAskedForOfflineWaitsAndGoesOnWhenTheNetworkReturns() {
        val home = LoginSteps.signIn()
        // The callback the monitor registered with the system, once per process (the first test's ConnectivityManager
        // in a full run); the system calls it on network changes.
        LoginSteps.idleUntil("the monitor listens for the network") { DiaryUiState.networkCallback != null }
        val monitor = DiaryUiState.networkCallback!!
        val wifi = ShadowNetwork.newInstance(7)

        // The network goes: the server can't be reached.
        backend.BackendServer.stop()
        monitor.onLost(wifi)

        // A diary written offline stays on the phone.
        val homeBinding = home.bindingHolder.binding as HomeWallpaperBinding
        homeBinding.button1.performClick()
        var menu: CircleMenu? = null
        LoginSteps.idleUntil("the panel shows moods") { menu = find(CircleMenu::class.java, homeBinding.emojiPanel); (menu?.childCount ?: 0) > 0 }
        menu!!.getChildAt(0).performClick()
        val editor = LoginSteps.next<DiaryEditActivity>(home)
        editor.bindingHolder.get().diaryView.contentEditText.setText("written offline")
        editor.bindingHolder.get().titleBar.findViewById<View>(emmo.diary.app.R.id.ivRightIcon).performClick()
        LoginSteps.idleUntil("the editor saves and closes") { editor.isFinishing }
        val diary = { DiaryQueries.getDiaryBox().all.single { it.content == "written offline" } }

        // The app comes to the foreground (the tracker's count is static: screens of earlier steps are still started):
        // its sync tries, fails and waits for the network.
        ForegroundActivityTracker.resumedCount = 0
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).addFlags(603979776)).setup()
        val scheduler = SyncGlobals.scheduler
        LoginSteps.idleUntil("the sync is asked for") { scheduler.pendingJobId != null }
        waitFor("the offline sync gives up and waits") { scheduler.job == null && !scheduler.running }
        assertTrue("nothing reached the server", diary().serverId.isNullOrBlank())
        assertNotNull("the sync waits for the network", scheduler.pendingJobId)

        // The network returns: the waiting sync goes on and the diary reaches the server.
        backend.BackendServer.start()
        monitor.onAvailable(wifi)
        waitFor("the diary is synced") { !diary().serverId.isNullOrBlank() }
    }
}
