package app.diary.media

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.AppBootstrap
import emmo.diary.app.StartTest
import emmo.diary.app.activity.GreetingActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.io.File
import java.time.Duration

/** The remote config the backend serves (`dict/type/emmo_config`) is fetched once the terms are accepted, and its bucket is where uploads go. */
@RunWith(StartTest.Runner::class)
class RemoteConfigTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun acceptingTheTermsFetchesTheConfigWhoseBucketUploadsUse() {
        backend.BackendServer.start()
        AppBootstrap.putBoolean2("privacy_accept", false)
        // The last fetch of this process (if any) is over half an hour old.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(31))
        val before = AppConfig.fetchState.lastFinishedAt
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val greeting = Robolectric.buildActivity(GreetingActivity::class.java, launch).setup().get()
        greeting.bindingHolder.get().privacyDialog.binding.firstText.performClick()
        for (i in 0 until 1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (AppConfig.fetchState.lastFinishedAt != before) break
            Thread.sleep(30)
        }
        val photo = File(app.cacheDir, "config-photo.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val upload = runBlocking { CosUploader.upload2(photo.path) }
        assertTrue(upload.url, upload.success && upload.url.contains("cos/emmo-diary-1250000001/"))
    }
}
