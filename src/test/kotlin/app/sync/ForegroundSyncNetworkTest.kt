package app.sync

import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.AppBootstrap
import app.content.User
import app.db.schema.DiaryQueries
import app.diary.media.UserSessionManager
import app.net.params.SendPhoneParams
import app.sync2.AccountFetchJob
import emmo.diary.app.StartTest
import emmo.diary.app.activity.GreetingActivity
import emmo.diary.app.activity.MainActivity
import emmo.diary.app.activity.sync.SyncActivity
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.Ok
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import java.time.Duration

/** The foreground sync of a diary waits while the server can't be reached, and goes on when the network monitor sees the network back. */
@RunWith(StartTest.Runner::class)
class ForegroundSyncNetworkTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    private fun idleUntil(what: String, done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            if (done()) return
            Thread.sleep(30)
        }
        throw AssertionError(what)
    }

    @Test
    fun syncWaitsOfflineAndGoesOnWhenTheNetworkReturns() {
        backend.BackendServer.start()
        AppBootstrap.putString2("set_pwd", "")
        AppBootstrap.putBoolean2("privacy_accept", false)
        // Accepting the terms starts the foreground network monitor.
        val greeting = Robolectric.buildActivity(GreetingActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        greeting.bindingHolder.get().privacyDialog.binding.firstText.performClick()
        val phone = "133" + (System.nanoTime() % 100000000).toString().padStart(8, '0')
        runBlocking { ApiClient.retrofit.create(EmmoDiaryApi::class.java).getPhoneCode(SendPhoneParams(phone)) }
        val user = runBlocking { AccountFetchJob(phone, backend.BackendServer.lastCode(phone)).run() } as Ok
        UserSessionManager.onLogin(user.data, "phone", phone)
        try {
            val sync = Robolectric.buildActivity(SyncActivity::class.java).setup().get()
            sync.bindingHolder.binding.captionText.performClick()
            idleUntil("sync on and idle") { SyncQueueManager.getOnboardingState() == "enabled" && !SyncQueueManager.syncInProgress }

            // Offline: the server can't be reached while a diary is written and the home screen comes back.
            backend.BackendServer.stop()
            val diary = Diary(content = "written on the train", emjPath = "1")
            DiaryQueries.save(diary)
            Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12))
            assertEquals("not synced while offline", "", DiaryQueries.getDiaryBox().get(diary.id).serverId.orEmpty())

            // The network is back.
            backend.BackendServer.start()
            val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
            connectivity.networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(7)) }
            idleUntil("synced once online") { DiaryQueries.getDiaryBox().get(diary.id).serverId.orEmpty().isNotEmpty() }
        } finally {
            backend.BackendServer.start()
            UserSessionManager.currentUser = User()
            UserSessionManager.saveUserInfo()
        }
    }
}
