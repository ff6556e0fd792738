package emmo.diary.app.advert.impl.admob

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.AppBootstrap
import app.diary.media.AppConfig
import emmo.diary.app.LoginSteps
import emmo.diary.app.StartTest
import emmo.diary.app.activity.GreetingActivity
import emmo.diary.app.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The app-open ad at launch: for a signed-in non-member past the new user's ad-free days the splash asks the ad screen for one; the AdMob stand-in fills none and the app goes on. */
@RunWith(StartTest.Runner::class)
class AppOpenAdTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun forget() = LoginSteps.forget()

    @Test
    fun aLaunchPastTheAdFreeDaysAsksForAnAdAndGoesOnWithoutOne() {
        LoginSteps.signIn()
        LoginSteps.idleUntil("the remote config turns ads on") { AppConfig.noAdConfig.isEnabled }
        // Four days pass: the app keeps its install time under this key, and ads wait newInstallNoAdDay (3) days.
        AppBootstrap.putLong("AppInstallDate", System.currentTimeMillis() - 4 * 86_400_000L)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val greeting = Robolectric.buildActivity(GreetingActivity::class.java, launch).setup().windowFocusChanged(true).get()
        // Frames pass (the splash waits for its frame to be laid out), well within its 3.5 s timeout.
        for (i in 0 until 50) {
            if (shadowOf(greeting).peekNextStartedActivity() != null) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            greeting.window.decorView.viewTreeObserver.dispatchOnPreDraw()
        }
        val asked = shadowOf(greeting).nextStartedActivity
        assertEquals(AdmobFullscreenAdActivity::class.java.name, asked.component!!.className)
        assertEquals("app_open", asked.getStringExtra("ad_type"))
        val ad = Robolectric.buildActivity(AdmobFullscreenAdActivity::class.java, asked).setup().get()
        LoginSteps.idleUntil("no ad: the ad screen closes") { ad.isFinishing }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(MainActivity::class.java.name, shadowOf(greeting).nextStartedActivity.component!!.className)
    }
}
