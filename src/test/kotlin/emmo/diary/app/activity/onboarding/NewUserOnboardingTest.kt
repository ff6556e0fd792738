/*
 * Drives the first-run path under Robolectric from the launcher to sign-up. The test builds the
 * launcher activity from the package's launch intent and accepts consent by clicking the privacy
 * dialog's first text. It then builds whatever activity the greeting starts as the onboarding
 * screen. Taps are real touch events sent through the window's decor view, so a view covering the
 * caption would take them. Consent, the seen flag, the password string and the session user are
 * reset before and after every test, so each one starts as a fresh install.
 */
package emmo.diary.app.activity.onboarding

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.test.core.app.ApplicationProvider
import app.AppBootstrap
import app.content.User
import app.diary.media.UserSessionManager
import emmo.diary.app.R
import emmo.diary.app.StartTest
import emmo.diary.app.activity.GreetingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** First-run onboarding: consent on the launcher, then the two onboarding pages, then sign-up; seen once, never again. */
@RunWith(StartTest.Runner::class)
class NewUserOnboardingTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The tests read this flag with a default of false, so a missing value and false both mean
     * onboarding was not seen.
     */
    private val seenKey = "has_seen_app_launch_onboarding_v1"

    @Before
    fun start() {
        backend.BackendServer.start()
        // firstRun is also the @After step; calling it here clears state left behind by any
        // earlier test, not only by this class.
        firstRun()
    }

    @After
    fun firstRun() {
        AppBootstrap.putBoolean2("privacy_accept", false)
        AppBootstrap.putBoolean2(seenKey, false)
        AppBootstrap.putString2("set_pwd", "")
        // An empty token, alongside the cleared flags, is how these tests model a user who has
        // never signed in.
        UserSessionManager.currentUser = User(token = "")
    }

    private fun launcher(): Activity {
        // The `!!` fails the test at once if the manifest declares no launcher activity.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    }

    /** Launcher → consent accepted → the onboarding screen the greeting opens. */
    private fun onboarding(): NewUserOnboardingActivity {
        val greeting = launcher() as GreetingActivity
        greeting.bindingHolder.get().privacyDialog.binding.firstText.performClick()
        // The click's follow-up work is posted to the main looper, so it must run before the
        // started activity is read.
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity removes the intent it returns, so a later read sees only activities
        // started after this one.
        val next: Intent = shadowOf(greeting).nextStartedActivity
        return Robolectric.buildActivity(NewUserOnboardingActivity::class.java, next).setup().get()
    }

    private fun caption(a: NewUserOnboardingActivity) = a.bindingHolder.getBinding().text.text.toString()

    /** The caption is shown with room for its words, not just its padding. */
    private fun assertCaptionFits(a: NewUserOnboardingActivity) {
        val text = a.bindingHolder.getBinding().text
        assertTrue("the caption is shown", text.isShown)
        // For example, paddings of 16 and 16 around a measured width of 120.4 (truncated to 120)
        // need a view at least 152 px wide.
        assertTrue("the caption is as wide as its words", text.width >= text.totalPaddingLeft + text.totalPaddingRight + text.paint.measureText(caption(a)).toInt())
        assertTrue("the caption is as tall as a line", text.height >= text.totalPaddingTop + text.totalPaddingBottom + text.lineHeight)
    }

    /** A finger tap on the caption button where it shows in the window (whatever lies on top gets the touch). */
    private fun tapCaption(a: NewUserOnboardingActivity) {
        // Idling first lets any pending layout or page change finish, so the position read below
        // is current.
        shadowOf(Looper.getMainLooper()).idle()
        val text = a.bindingHolder.getBinding().text
        assertTrue("the caption button is laid out", text.isShown && text.width > 0)
        // These are window coordinates, the same space the decor view's dispatchTouchEvent
        // expects.
        val at = IntArray(2).also { text.getLocationInWindow(it) }
        val x = at[0] + text.width / 2f
        // For example, a view at (40, 600) that is 300 by 80 is tapped at (190, 640).
        val y = at[1] + text.height / 2f
        val now = SystemClock.uptimeMillis()
        // A DOWN and then an UP at the same point and time form a single tap, with meta state 0.
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(now, now, action, x, y, 0)
            a.window.decorView.dispatchTouchEvent(event)
            event.recycle()
        }
        // The click handler and any page swipe run on the looper, so the asserts after a tap see
        // their effect.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun onboardingWalksBothPagesThenOpensJoin() {
        val onboarding = onboarding()
        val pager = onboarding.bindingHolder.getBinding().pager
        assertEquals(0, pager.currentItem)
        assertEquals(app.getString(R.string.new_user_1), caption(onboarding))
        assertCaptionFits(onboarding)

        tapCaption(onboarding)
        assertEquals(1, pager.currentItem)
        assertEquals(app.getString(R.string.new_user_2), caption(onboarding))
        assertCaptionFits(onboarding)
        assertNull(shadowOf(onboarding).nextStartedActivity)
        // After the first page the flag is still unset: only finishing the last page marks
        // onboarding as seen.
        assertFalse(AppBootstrap.getBoolean2(seenKey, false))

        tapCaption(onboarding)
        assertTrue(AppBootstrap.getBoolean2(seenKey, false))
        assertEquals("emmo.diary.app.activity.login.JoinActivity", shadowOf(onboarding).nextStartedActivity.component!!.className)
        assertTrue(onboarding.isFinishing)

        // The next start skips onboarding and goes straight to sign-up.
        val again = launcher()
        // This moves the looper's clock on four seconds, so work the launcher posts with a delay
        // up to that time runs before the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000))
        assertEquals("emmo.diary.app.activity.login.JoinActivity", shadowOf(again).nextStartedActivity.component!!.className)
    }

    @Test
    fun backDoesNotSkipOnboarding() {
        val onboarding = onboarding()
        onboarding.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        // Back neither finishes the screen, starts another, nor sets the flag.
        assertFalse(onboarding.isFinishing)
        assertNull(shadowOf(onboarding).nextStartedActivity)
        assertFalse(AppBootstrap.getBoolean2(seenKey, false))
    }
}
