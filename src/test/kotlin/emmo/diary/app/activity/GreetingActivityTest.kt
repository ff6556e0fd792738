/*
 * Drives the package's launcher activity through Robolectric under two stored states: a first run
 * without consent, and a run with consent, a passcode and a user the backend knows. Each test
 * first seeds the stored flags and the session user through reset. It then builds whatever
 * activity the launch intent names and checks which activity that screen starts next. The second
 * test puts the first-run state back in a finally block, so no passcode or signed-in user is left
 * for later tests. The first test leaves consent accepted, as its click stored it.
 */
package emmo.diary.app.activity

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.AppBootstrap
import app.content.User
import app.diary.media.UserSessionManager
import app.net.params.SendPhoneParams
import app.sync2.AccountFetchJob
import emmo.diary.app.LoginSteps
import emmo.diary.app.StartTest
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.Ok
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Splash job: the manifest's launcher asks for privacy consent on first run, then routes by the stored state. */
@RunWith(StartTest.Runner::class)
class GreetingActivityTest {
    /**
     * A getter, so each use returns the application Robolectric set up for the test that is
     * running.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Resolves the launcher class from the package manager instead of naming it, so the test
     * follows whatever the manifest declares; setup() takes the activity through create, start and
     * resume.
     */
    private fun launch(): Activity {
        // The !! fails the test at once if the package declares no launch intent.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    }

    /**
     * Writes the stored values and the session user the greeting routes by; the onboarding flag is
     * cleared on every call, so onboarding is never counted as already seen.
     */
    private fun reset(privacy: Boolean, pwd: String, user: User) {
        AppBootstrap.putBoolean2("privacy_accept", privacy)
        AppBootstrap.putBoolean2("has_seen_app_launch_onboarding_v1", false)
        AppBootstrap.putString2("set_pwd", pwd)
        UserSessionManager.currentUser = user
    }

    /** A user the backend knows: the fetch of the user a screen sends as it shows signs an unknown token out. */
    private fun backendUser(): User {
        // Asking for a sign-in code makes the backend server record one for the phone; the account
        // fetch below exchanges that last recorded code for a user.
        val phone = LoginSteps.newPhone()
        runBlocking { ApiClient.retrofit.create(EmmoDiaryApi::class.java).getPhoneCode(SendPhoneParams(phone)) }
        // The cast to Ok makes a failed fetch fail the test with a ClassCastException rather than
        // return an unusable user.
        return (runBlocking { AccountFetchJob(phone, backend.BackendServer.lastCode(phone)).run() } as Ok).data
    }

    @Test
    fun firstRunAsksConsentThenOnboards() {
        backend.BackendServer.start()
        reset(privacy = false, pwd = "", user = User())
        val greeting = launch() as GreetingActivity
        // Without consent, the greeting starts nothing until the dialog is answered.
        assertNull(shadowOf(greeting).nextStartedActivity)
        val dialog = greeting.bindingHolder.get().privacyDialog
        // Clicking the dialog's first text accepts. The main looper is then idled so that any work
        // posted by the click runs before the asserts.
        dialog.binding.firstText.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(AppBootstrap.getBoolean2("privacy_accept", false))
        assertEquals("emmo.diary.app.activity.onboarding.NewUserOnboardingActivity", shadowOf(greeting).nextStartedActivity.component!!.className)
        // Once it has routed, the greeting finishes itself.
        assertTrue(greeting.isFinishing)
    }

    @Test
    fun passcodeSetGoesToCheck() {
        backend.BackendServer.start()
        // With consent and a four-digit passcode, routing must lead to the passcode check.
        reset(privacy = true, pwd = "1234", user = backendUser())
        try {
            val greeting = launch()
            // Moves the main looper's virtual clock on four seconds, so that any delayed routing
            // the greeting posted has run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000))
            val next = shadowOf(greeting).nextStartedActivity
            assertEquals("emmo.diary.app.activity.setting.CheckPwdActivity", next.component!!.className)
            // The extra must be present and true, since false is the default returned when it is
            // missing.
            assertTrue(next.getBooleanExtra("start_check", false))
        } finally {
            // Runs even when an assert fails, so later tests start without a passcode or signed-in
            // user.
            reset(privacy = false, pwd = "", user = User())
        }
    }
}
