package emmo.diary.app.widget

import android.app.Application
import android.appwidget.AppWidgetManager
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.AppBootstrap
import app.content.User
import app.diary.media.UserSessionManager
import app.net.params.SendPhoneParams
import app.sync2.AccountFetchJob
import emmo.diary.app.R
import emmo.diary.app.StartTest
import emmo.diary.app.activity.GreetingActivity
import emmo.diary.app.activity.MainActivity
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.Ok
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date

/** The six-day legacy widget (AppWidget2, built by AppWidgetHelper): placed, it shows the days; its taps open the app. */
@RunWith(StartTest.Runner::class)
class LegacyWidgetTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun sixDayWidgetShowsTodayWhoseTapAddsADiaryAndTheRestOpensTheApp() {
        backend.BackendServer.start()
        AppBootstrap.putBoolean2("privacy_accept", true)
        val phone = "134" + (System.nanoTime() % 100000000).toString().padStart(8, '0')
        runBlocking { ApiClient.retrofit.create(EmmoDiaryApi::class.java).getPhoneCode(SendPhoneParams(phone)) }
        val user = runBlocking { AccountFetchJob(phone, backend.BackendServer.lastCode(phone)).run() } as Ok
        UserSessionManager.onLogin(user.data, "phone", phone)
        try {
            val widgets = shadowOf(AppWidgetManager.getInstance(app))
            val view = widgets.getViewFor(widgets.createWidget(AppWidget2::class.java, R.layout.app_widget_layout_2))
            assertEquals(SimpleDateFormat("dd").format(Date()), view.findViewById<TextView>(R.id.app_widget_2_tv_day_of_month_1).text.toString())
            assertEquals("no diary today yet", View.VISIBLE, view.findViewById<View>(R.id.app_widget_2_bg_day_1).visibility)

            view.findViewById<View>(R.id.app_widget_2_rl_day_1).performClick()
            val add = shadowOf(app).nextStartedActivity
            assertEquals(MainActivity::class.java.name, add.component!!.className)
            assertEquals("app_widget_action_add", add.getStringExtra("app_widget_action"))
            view.performClick()
            assertEquals(GreetingActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        } finally {
            UserSessionManager.currentUser = User()
            UserSessionManager.saveUserInfo()
        }
    }
}
