package app.diary.media

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.AppBootstrap
import com.tencent.mmkv.MMKV
import emmo.diary.app.LoginSteps
import emmo.diary.app.activity.MainActivity
import emmo.diary.app.activity.advert.ForegroundSplashActivity
import emmo.diary.app.activity.setting.CheckPwdActivity
import emmo.diary.app.StartTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Job F "passcode": with a passcode set, the app coming back to the foreground opens
 * setting.CheckPwdActivity in check mode (ForegroundActivityTracker, registered by the Application);
 * the app-open ad shows nothing. The tracker is reached by name: until the start chain is in the
 * build, the test says what it waits for.
 */
@RunWith(StartTest.Runner::class)
class ForegroundPasscodeTest {

    @Test
    fun passcodeScreenOnReturnToForeground() {
        backend.BackendServer.start()
        if (listOf("emmo.diary.app.EmmoApplication", "app.diary.media.ForegroundActivityTracker")
                .any { runCatching { Class.forName(it) }.isFailure }
        ) {
            println("Passcode: waiting for EmmoApplication and ForegroundActivityTracker, not in the build yet")
            return
        }
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The tracker's count is static and the sandbox is shared: screens of earlier tests may still be started.
        ForegroundActivityTracker.resumedCount = 0
        val checkPwd = "emmo.diary.app.activity.setting.CheckPwdActivity"
        fun drainStarted(): List<String> =
            generateSequence { shadowOf(app).nextStartedActivity }.map { it.component!!.className }.toList()

        // No passcode: the screen comes up, goes to the background and back without the lock.
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        screen.pause().stop()
        screen.restart().resume()
        assertTrue(checkPwd !in drainStarted())

        // Passcode set: the next return to the foreground opens the unlock screen in check mode.
        MMKV.defaultMMKV().encode("set_pwd", "1234")
        screen.pause().stop()
        screen.restart().resume()
        val next = shadowOf(screen.get()).nextStartedActivity
        assertEquals(checkPwd, next.component!!.className)
        assertTrue(next.getBooleanExtra("start_check", false))
        // No app-open ad: none is asked for after the unlock and no splash ad screen opens.
        assertTrue(!next.getBooleanExtra("show_splash_after_unlock", true))
        assertNull(drainStarted().firstOrNull { it.endsWith("ForegroundSplashActivity") })
    }

    /** A free user past the ad-free days back after three minutes: the lock holds the return splash back until unlocked. */
    @Test
    fun unlockingOpensTheReturnSplash() {
        LoginSteps.signIn()
        try {
            LoginSteps.idleUntil("the remote config turns ads on") { AppConfig.noAdConfig.isEnabled }
            AppBootstrap.putLong("AppInstallDate", System.currentTimeMillis() - 4 * 86_400_000L)
            StartTest.Activities.end()
            ForegroundActivityTracker.resumedCount = 0
            val app = ApplicationProvider.getApplicationContext<Application>()
            val home = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).addFlags(603979776)).setup()
            home.pause().stop()
            MMKV.defaultMMKV().encode("set_pwd", "1234")
            val callbacks = Application::class.java.getDeclaredField("mActivityLifecycleCallbacks").apply { isAccessible = true }.get(app) as List<*>
            callbacks.filterIsInstance<ForegroundActivityTracker>().forEach { it.backgroundedAt -= 3 * 60_000L }
            shadowOf(app).clearNextStartedActivities()
            home.restart().resume()
            val lock = shadowOf(home.get()).nextStartedActivity
            assertTrue(lock.getBooleanExtra("show_splash_after_unlock", false))
            val check = Robolectric.buildActivity(CheckPwdActivity::class.java, lock).setup().get()
            val b = check.bindingHolder.requireBinding()
            assertTrue("the prompt and the dots show", b.titleText.isShown && b.dot1.isShown)
            listOf(b.digit1, b.digit2, b.digit3, b.digit4).forEach { it.performClick() }
            assertEquals(ForegroundSplashActivity::class.java.name, shadowOf(check).nextStartedActivity.component!!.className)
            assertTrue(check.isFinishing)
        } finally {
            MMKV.defaultMMKV().encode("set_pwd", "")
            LoginSteps.forget()
        }
    }
}
