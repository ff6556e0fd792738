/*
 * Tests what a signed-in user receives: the push registration the backend stores for them, and
 * in-app notice banners that arrive either through the app's content provider or through a push
 * broadcast. Each test runs against the local backend, which is started before the test along with
 * a cleared "set_pwd" and disabled onboarding. After each test, the session is reset to an empty
 * saved User. The user() helper obtains a real backend account from the code the server sent. The
 * post() helper reads the server's view directly, and idleUntil() polls while driving the main
 * looper.
 */
package emmo.diary.app.receiver

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.AppBootstrap
import app.binding.CardItemBinding2
import app.content.User
import app.diary.media.UserSessionManager
import app.diary.ui.BannerPresenter
import app.net.params.SendPhoneParams
import app.sync.SyncQueueManager
import app.sync2.AccountFetchJob
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.service.JPushMessageReceiver
import emmo.diary.app.LoginSteps
import emmo.diary.app.StartTest
import emmo.diary.app.activity.GreetingActivity
import emmo.diary.app.activity.MainActivity
import emmo.diary.app.activity.setting.SettingsActivity
import emmo.diary.app.activity.world.NoticeDetailActivity
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.Ok
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** What reaches a signed-in user: the push registration bound to them, and an in-app notice. */
@RunWith(StartTest.Runner::class)
class NoticeDeliveryTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun start() {
        // post() calls start() again and uses the string it returns as the backend's base URL.
        backend.BackendServer.start()
        AppBootstrap.putString2("set_pwd", "")
        SyncQueueManager.setOnboardingState("disabled")
    }

    @After
    fun signOut() {
        // Replaces the session with an empty User and persists it, so no sign-in carries into the
        // next test.
        UserSessionManager.currentUser = User()
        UserSessionManager.saveUserInfo()
    }

    /** A backend user, signed in with the code the server sent; [session] makes it this app's user. */
    private fun user(session: Boolean): User {
        // Builds an 11-digit number from "135" and the nanosecond clock modulo 10^8, padded to 8
        // digits. For example, nanoTime 1234567890123 gives 67890123 and the number "13567890123".
        val phone = "135" + (System.nanoTime() % 100000000).toString().padStart(8, '0')
        // The reply is dropped; the code is read back from the server by lastCode on the next
        // line.
        runBlocking { ApiClient.retrofit.create(EmmoDiaryApi::class.java).getPhoneCode(SendPhoneParams(phone)) }
        // The cast throws a ClassCastException if the account job returns anything but Ok, which
        // fails the test at this point.
        val user = runBlocking { AccountFetchJob(phone, backend.BackendServer.lastCode(phone)).run() } as Ok
        // With session false, the account exists on the backend, but the app stays signed out.
        if (session) UserSessionManager.onLogin(user.data, "phone", phone)
        return user.data
    }

    /** What the backend answers on [path] to the holder of [token]. */
    private fun post(path: String, token: String?, body: String): JSONObject {
        // The path is resolved under "emmoDiary/" on the backend's base URL, for example
        // "user/getUser".
        val http = URL(backend.BackendServer.start() + "emmoDiary/" + path).openConnection() as HttpURLConnection
        http.requestMethod = "POST"
        http.doOutput = true
        http.setRequestProperty("Content-Type", "application/json")
        http.setRequestProperty("token", token)
        http.outputStream.use { it.write(body.toByteArray()) }
        // HttpURLConnection throws an IOException here for error statuses, so a rejected token
        // fails the test rather than returning JSON.
        return JSONObject(http.inputStream.bufferedReader().readText())
    }

    /**
     * Runs up to 1000 rounds: each idles the main looper, checks done, then sleeps 30 ms. This
     * gives background work about 30 seconds before an AssertionError carrying what is thrown.
     */
    private fun idleUntil(what: String, done: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(30)
        }
        throw AssertionError(what)
    }

    @Test
    fun acceptedTermsStartPushWhoseRegistrationTheServerBindsToTheSignedInUser() {
        // Terms not yet accepted, so the greeting screen shows its privacy dialog; clicking its
        // first text is what starts the push SDK here.
        AppBootstrap.putBoolean2("privacy_accept", false)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val greeting = Robolectric.buildActivity(GreetingActivity::class.java, launch).setup().get()
        greeting.bindingHolder.get().privacyDialog.binding.firstText.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val registration = JPushInterface.getRegistrationID(app)
        assertTrue("the push SDK has a registration id", registration.isNotEmpty())

        // The sign-in happens after the registration id exists, so the server only learns it
        // through the signed-in session, which is checked by polling until getUser reports the
        // same id.
        val me = user(session = true)
        idleUntil("the server holds the registration") {
            post("user/getUser", me.token, "{}").getJSONObject("data").optString("registrationId") == registration
        }
    }

    @Test
    fun aNoticeOfferedFromThePushProcessShowsInTheAppInFront() {
        AppBootstrap.putBoolean2("privacy_accept", true)
        user(session = true)
        // Home must be resumed and idle before the offer, since the banner attaches to the window
        // of the activity in front.
        val home = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val offer = Bundle().apply {
            // The id includes the nanosecond clock, so each offer carries a distinct id.
            putString("id", "p-" + System.nanoTime())
            putString("title", "New follower")
            putString("body", "Someone follows your diary")
            putString("extras", "{}")
        }
        // The provider's "offer" method answers with a Bundle whose "accepted" flag says whether
        // the notice was taken.
        val answer = app.contentResolver.call(Uri.parse("content://${app.packageName}.foreground-notice"), "offer", null, offer)
        assertTrue(answer!!.getBoolean("accepted"))
        val banner = CardItemBinding2.bind(BannerPresenter.bannerView!!)
        // The banner must sit directly in home's decor view, and its subtitle shows the offer's
        // title.
        assertEquals(home.window.decorView, BannerPresenter.bannerView!!.parent)
        assertEquals("New follower", banner.subtitleText.text.toString())
    }

    /** Two notices arrive with home in front: the second waits behind the first's banner while the user opens settings (resumed before its window is attached), and shows back home. */
    @Test
    fun aWaitingNoticeShowsWhenTheUserIsBackHome() {
        AppBootstrap.putBoolean2("privacy_accept", true)
        user(session = true)
        val home = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // Both offers are accepted while home is in front; the second is the one expected to wait.
        for (title in listOf("New follower", "New comment")) {
            val offer = Bundle().apply {
                putString("id", "p-" + System.nanoTime())
                putString("title", title)
                putString("body", "On your diary")
                putString("extras", "{}")
            }
            assertTrue(app.contentResolver.call(Uri.parse("content://${app.packageName}.foreground-notice"), "offer", null, offer)!!.getBoolean("accepted"))
        }
        // This order reproduces a switch to settings and back: home pauses, settings resumes then
        // pauses, home resumes, and only then settings is stopped and destroyed.
        home.pause()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        settings.pause()
        home.resume()
        settings.stop().destroy()
        // Checked before idling: an idle runs the banner's frames through to its timed dismissal.
        assertEquals("the waiting notice shows", home.get().window.decorView, BannerPresenter.bannerView?.parent)
        // The banner now shows the second offer's title, not the first's.
        assertEquals("New comment", CardItemBinding2.bind(BannerPresenter.bannerView!!).subtitleText.text.toString())
    }

    /** Signed in from the launcher, with home in front a notice arrives as a banner; the user taps it and its notice opens. */
    @Test
    fun aTappedBannerOpensItsNotice() {
        val join = LoginSteps.openJoin()
        LoginSteps.phoneLogin(join, LoginSteps.newPhone())
        // Waits until the session is signed in and the join screen has started its next screen,
        // which is home.
        LoginSteps.idleUntil("signed in and the hub moved on") { UserSessionManager.isLoggedIn() && shadowOf(join).peekNextStartedActivity() != null }
        val home = Robolectric.buildActivity(MainActivity::class.java, shadowOf(join).nextStartedActivity).setup().windowFocusChanged(true)
        shadowOf(Looper.getMainLooper()).idle()
        // The broadcast's extras JSON carries the noticeId and source that the tap later opens.
        app.sendBroadcast(Intent(JPushMessageReceiver.ACTION).setPackage(app.packageName)
            .putExtra(JPushMessageReceiver.KIND, "notification").putExtra("msgId", "m-" + System.nanoTime())
            .putExtra("title", "Maintenance").putExtra("content", "Back at noon").putExtra("extras", """{"noticeId":"n1","source":"system"}"""))
        LoginSteps.idleUntil("the banner shows") { BannerPresenter.bannerView?.parent == home.get().window.decorView }
        val banner = BannerPresenter.bannerView!!
        assertEquals("Maintenance", CardItemBinding2.bind(banner).subtitleText.text.toString())
        banner.performClick()
        // Advancing the clock by one second lets the work the tap posted run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Home asked for itself on top, so it gets the new intent.
        home.newIntent(shadowOf(home.get()).nextStartedActivity ?: throw AssertionError("the tap opened nothing"))
        var opened: Intent? = null
        // also captures the started intent while still returning non-null, ending the wait.
        LoginSteps.idleUntil("the notice opens") { shadowOf(home.get()).nextStartedActivity?.also { opened = it } != null }
        // The detail screen shows the push title in firstText and its content in secondText.
        val detail = Robolectric.buildActivity(NoticeDetailActivity::class.java, opened).setup().get().bindingHolder.requireBinding()
        assertEquals("Maintenance", detail.firstText.text.toString())
        assertEquals("Back at noon", detail.secondText.text.toString())
    }
}
