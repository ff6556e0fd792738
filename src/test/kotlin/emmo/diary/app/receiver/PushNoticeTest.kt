package emmo.diary.app.receiver

import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.AppBootstrap
import app.content.User
import app.diary.media.ForegroundActivityTracker
import app.diary.media.UserSessionManager
import app.ui2.HostRegistry
import app.net.params.SendPhoneParams
import app.sync.SyncQueueManager
import app.sync2.AccountFetchJob
import cn.jpush.android.service.JPushMessageReceiver
import emmo.diary.app.activity.setting.WebviewActivity
import emmo.diary.app.activity.world.NoticeDetailActivity
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.Ok
import kotlinx.coroutines.runBlocking
import emmo.diary.app.StartTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Job 4: a push notice the user taps opens the app, which routes through the greeting and home to the notice's screen. */
@RunWith(StartTest.Runner::class)
class PushNoticeTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /** Starts the screen [from] (or the app) asked for, its window in focus as when it shows. */
    private fun next(from: Activity?): Activity {
        val intent = (if (from == null) shadowOf(app) else shadowOf(from)).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().windowFocusChanged(true).get()
    }

    @After
    fun reset() {
        AppBootstrap.putBoolean2("privacy_accept", false)
        UserSessionManager.currentUser = User()
    }

    /** A signed-in user's app in the background gets a notice with [extras] and the user taps it: the screen home opens for it. */
    private fun tapNotice(extras: String): Activity {
        backend.BackendServer.start()
        AppBootstrap.putBoolean2("privacy_accept", true)
        AppBootstrap.putString2("set_pwd", "")
        val phone = "138" + (System.nanoTime() % 100000000).toString().padStart(8, '0')
        runBlocking { ApiClient.retrofit.create(EmmoDiaryApi::class.java).getPhoneCode(SendPhoneParams(phone)) }
        val user = runBlocking { AccountFetchJob(phone, backend.BackendServer.lastCode(phone)).run() } as Ok
        UserSessionManager.onLogin(user.data, "phone", phone)
        SyncQueueManager.setOnboardingState("disabled")
        // The app is in the background (screens of earlier tests in this sandbox were never closed).
        ForegroundActivityTracker.currentActivity = null
        HostRegistry.instance.clear()
        // The push SDK's replacement gets a notice for this app and shows it; the user taps it.
        app.sendBroadcast(Intent(JPushMessageReceiver.ACTION).setPackage(app.packageName)
            .putExtra(JPushMessageReceiver.KIND, "notification").putExtra("msgId", "m1")
            .putExtra("title", "Maintenance").putExtra("content", "Back at noon").putExtra("extras", extras))
        shadowOf(Looper.getMainLooper()).idle()
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        shown.contentIntent.send()
        shadowOf(Looper.getMainLooper()).idle()
        val greeting = next(null)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8))
        val main = next(greeting)
        shadowOf(Looper.getMainLooper()).idle()
        return next(main)
    }

    @Test
    fun tappedNoticeShowsItsDetail() {
        val detail = (tapNotice("""{"noticeId":"n1","source":"system"}""") as NoticeDetailActivity).bindingHolder.requireBinding()
        assertEquals("Maintenance", detail.firstText.text.toString())
        assertEquals("Back at noon", detail.secondText.text.toString())
    }

    /** A notice's link opens its page in the app's web screen. */
    @Test
    fun aNoticeLinkOpensItsPage() {
        val page = backend.BackendServer.start() + "site/guide.html"
        val web = tapNotice("""{"noticeId":"n2","source":"system","deeplink":"$page"}""") as WebviewActivity
        assertEquals(page, shadowOf(web.bindingHolder.binding.webView).lastLoadedUrl)
    }
}
