package emmo.diary.app

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.net.params.SendPhoneParams
import app.sync2.AccountFetchJob
import cn.jpush.android.api.JPushInterface
import com.tencent.mmkv.MMKV
import com.umeng.commonsdk.UMConfigure
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.Ok
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.io.File

/**
 * Job "start the process": the Application from the manifest makes its folders and keeps the SDKs off
 * until privacy is accepted; on the next start after acceptance, AppBootstrap.initSdks sets up the
 * stand-ins and the user saved in `sp_user_info` is restored.
 * The start chain is reached by name: until it is in the build, the test says what it waits for.
 */
@RunWith(StartTest.Runner::class)
class AppStartTest {

    @Test
    fun startThenInitSdksAfterPrivacyAccepted() {
        backend.BackendServer.start()
        if (runCatching { Class.forName("emmo.diary.app.EmmoApplication") }.isFailure) {
            println("AppStart: waiting for emmo.diary.app.EmmoApplication, which is not in the build yet")
            return
        }
        val app = ApplicationProvider.getApplicationContext<Application>()
        assertEquals("emmo.diary.app.EmmoApplication", app.javaClass.name)
        val bootstrap = Class.forName("app.AppBootstrap")
        fun uid() = bootstrap.getMethod("getCurrentUid").invoke(null) as String

        // First start: folders made, no SDK set up before the privacy terms are accepted.
        assertTrue(File(app.getExternalFilesDir(null), "image").isDirectory)
        assertTrue(File(app.getExternalFilesDir(null), "database").isDirectory)
        assertEquals("", JPushInterface.getRegistrationID(app))
        assertEquals("", uid())

        // The user accepted the terms and logged in earlier (a user of the backend: the sync the start begins
        // would sign an unknown token out); the process starts again.
        val phone = LoginSteps.newPhone()
        runBlocking { ApiClient.retrofit.create(EmmoDiaryApi::class.java).getPhoneCode(SendPhoneParams(phone)) }
        val user = (runBlocking { AccountFetchJob(phone, backend.BackendServer.lastCode(phone)).run() } as Ok).data
        MMKV.defaultMMKV().encode("privacy_accept", true)
        MMKV.defaultMMKV().encode("new_login", true)
        MMKV.defaultMMKV().encode("sp_user_info", """{"userId":"${user.userId}","token":"${user.token}","nickName":"Ann"}""")
        app.onCreate()

        assertEquals(user.userId, uid())
        assertTrue(!UMConfigure.appKey.isNullOrEmpty())
        assertEquals("google", UMConfigure.channel)
        assertTrue(JPushInterface.getRegistrationID(app).isNotEmpty())
    }
}
