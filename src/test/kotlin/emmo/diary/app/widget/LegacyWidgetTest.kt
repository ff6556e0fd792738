/*
 * Starts the loopback backend, signs a fresh phone user in with the code the server made, then
 * places an AppWidget2 through Robolectric's AppWidgetManager and broadcasts APPWIDGET_UPDATE for
 * its id. Once the main looper drains, it checks the PendingIntents the widget left behind: one
 * opening GreetingActivity, and today's slot opening MainActivity with the add action. The finally
 * block sets an empty User and saves it, whether or not the assertions pass.
 */
package emmo.diary.app.widget

import android.app.Application
import android.appwidget.AppWidgetManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.AppBootstrap
import app.content.User
import app.diary.media.UserSessionManager
import app.net.params.SendPhoneParams
import app.sync2.AccountFetchJob
import emmo.diary.app.R
import emmo.diary.app.constants.RequestCode
import emmo.diary.app.StartTest
import emmo.diary.app.activity.GreetingActivity
import emmo.diary.app.activity.MainActivity
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.Ok
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The six-day legacy widget (AppWidget2, built by AppWidgetHelper): placed and updated, its taps open the app. */
@RunWith(StartTest.Runner::class)
class LegacyWidgetTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun sixDayWidgetsTodayTapAddsADiaryAndTheRestOpensTheApp() {
        backend.BackendServer.start()
        AppBootstrap.putBoolean2("privacy_accept", true)
        // "134" plus eight digits of the nanosecond clock, zero-padded: nanoTime 12345678901 gives
        // 45678901, so 13445678901, a number an earlier run on the same server is unlikely to have
        // used.
        val phone = "134" + (System.nanoTime() % 100000000).toString().padStart(8, '0')
        runBlocking { ApiClient.retrofit.create(EmmoDiaryApi::class.java).getPhoneCode(SendPhoneParams(phone)) }
        // lastCode reads the code the server kept for this number after getPhoneCode; the cast
        // fails the test if the fetch did not answer Ok.
        val user = runBlocking { AccountFetchJob(phone, backend.BackendServer.lastCode(phone)).run() } as Ok
        UserSessionManager.onLogin(user.data, "phone", phone)
        try {
            val widgets = shadowOf(AppWidgetManager.getInstance(app))
            val id = widgets.createWidget(AppWidget2::class.java, R.layout.app_widget_layout_2)
            // The home screen asks its widgets to update.
            app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, AppWidget2::class.java)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
            shadowOf(Looper.getMainLooper()).idle()
            // Robolectric's AppWidgetManager keeps no views updated by provider name: the taps are read from the intents the widget holds.
            fun tap(code: Int, screen: Class<*>) = PendingIntent.getActivity(app, code, Intent(app, screen), PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE)
            // With FLAG_NO_CREATE, getActivity answers null unless a matching PendingIntent (same
            // request code and intent, extras aside) already exists, so a non-null result shows
            // the widget made it.
            assertNotNull("the widget opens the app", tap(RequestCode.APP_WIDGET_ALL, GreetingActivity::class.java))
            val today = shadowOf(tap(RequestCode.APP_WIDGET_ADD_TODAY, MainActivity::class.java)).savedIntent
            assertEquals("no diary today yet: its slot adds one", "app_widget_action_add", today.getStringExtra("app_widget_action"))
        } finally {
            UserSessionManager.currentUser = User()
            UserSessionManager.saveUserInfo()
        }
    }
}
