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
import emmo.diary.app.activity.world.NoticeDetailActivity
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.Ok
import kotlinx.coroutines.runBlocking
import emmo.diary.app.StartTest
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

    @Test
    fun tappedNoticeShowsItsDetail() {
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
        try {
            // The push SDK's replacement gets a notice for this app and shows it; the user taps it.
            app.sendBroadcast(Intent(JPushMessageReceiver.ACTION).setPackage(app.packageName)
                .putExtra(JPushMessageReceiver.KIND, "notification").putExtra("msgId", "m1")
                .putExtra("title", "Maintenance").putExtra("content", "Back at noon")
                .putExtra("extras", """{"noticeId":"n1","source":"system"}"""))
            shadowOf(Looper.getMainLooper()).idle()
            val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
            shown.contentIntent.send()
            shadowOf(Looper.getMainLooper()).idle()
            val greeting = next(null)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8))
            val main = next(greeting)
            shadowOf(Looper.getMainLooper()).idle()
            val detail = (next(main) as NoticeDetailActivity).bindingHolder.requireBinding()
            assertEquals("Maintenance", detail.firstText.text.toString())
            assertEquals("Back at noon", detail.secondText.text.toString())
        } finally {
            AppBootstrap.putBoolean2("privacy_accept", false)
            UserSessionManager.currentUser = User()
        }
    }
}
