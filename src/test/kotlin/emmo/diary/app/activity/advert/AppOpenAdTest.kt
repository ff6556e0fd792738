package emmo.diary.app.activity.advert

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.ViewRootImpl
import androidx.test.core.app.ApplicationProvider
import app.AppBootstrap
import app.diary.media.AppConfig
import app.diary.media.ForegroundActivityTracker
import emmo.diary.app.LoginSteps
import emmo.diary.app.StartTest
import emmo.diary.app.activity.GreetingActivity
import emmo.diary.app.activity.MainActivity
import emmo.diary.app.advert.impl.admob.AdmobFullscreenAdActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The app-open ad, at launch and on return to the app, for a signed-in free user past the new user's ad-free days:
 * at launch the splash asks the ad screen for one once its frame is shown, the AdMob stand-in fills none and the app goes
 * on to home; on return the foreground splash opens and closes without an ad.
 */
@RunWith(StartTest.Runner::class)
class AppOpenAdTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun forget() = LoginSteps.forget()

    /** Signed in, past the ad-free days: four days pass (the install time the app keeps moves back; the host's clock can't move). */
    private fun signedInDaysLater() {
        LoginSteps.signIn()
        LoginSteps.idleUntil("the remote config turns ads on") { AppConfig.noAdConfig.isEnabled }
        AppBootstrap.putLong("AppInstallDate", System.currentTimeMillis() - 4 * 86_400_000L)
    }

    /** Robolectric's window manager never tells a window it is shown (its views stay at window visibility GONE); a device's does. */
    private fun shown(activity: Activity) = (activity.window.decorView.parent as ViewRootImpl).dispatchAppVisibility(true)

    /** [from] asks the ad screen for an app-open ad; the stand-in has none, the ad screen closes and tells so. */
    private fun noAd(from: Activity) {
        LoginSteps.idleUntil("an app-open ad is asked for") { shadowOf(from).peekNextStartedActivity() != null }
        val asked = shadowOf(from).nextStartedActivity
        assertEquals(AdmobFullscreenAdActivity::class.java.name, asked.component!!.className)
        assertEquals("app_open", asked.getStringExtra("ad_type"))
        val ad = Robolectric.buildActivity(AdmobFullscreenAdActivity::class.java, asked).setup().get()
        LoginSteps.idleUntil("no ad: the ad screen closes") { ad.isFinishing }
    }

    @Test
    fun atLaunchNoAdComesAndTheAppGoesOn() {
        signedInDaysLater()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val greeting = Robolectric.buildActivity(GreetingActivity::class.java, launch).setup().windowFocusChanged(true).get()
        shown(greeting)
        noAd(greeting)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(MainActivity::class.java.name, shadowOf(greeting).nextStartedActivity.component!!.className)
    }

    @Test
    fun onReturnTheSplashClosesWithoutAnAd() {
        signedInDaysLater()
        // The sign-in's screens are closed, as they are once the home shows; the tracker's count of started screens is
        // static and the sandbox shared, so earlier tests' screens are forgotten too.
        StartTest.Activities.end()
        ForegroundActivityTracker.resumedCount = 0
        val home = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).addFlags(603979776)).setup()
        home.pause().stop()
        // Three minutes pass in the background (the time the app noted moves back; the host's clock can't move).
        val callbacks = Application::class.java.getDeclaredField("mActivityLifecycleCallbacks").apply { isAccessible = true }.get(app) as List<*>
        callbacks.filterIsInstance<ForegroundActivityTracker>().forEach { it.backgroundedAt -= 3 * 60_000L }
        home.restart().resume()
        val asked = shadowOf(home.get()).nextStartedActivity
        assertEquals(ForegroundSplashActivity::class.java.name, asked.component!!.className)
        val splash = Robolectric.buildActivity(ForegroundSplashActivity::class.java, asked).setup().get()
        // Under this host its frame never counts as shown before its six-second guard ends the wait: no ad, the splash closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))
        assertTrue(splash.isFinishing)
        assertNull("no ad screen opened", shadowOf(splash).nextStartedActivity)
    }
}
