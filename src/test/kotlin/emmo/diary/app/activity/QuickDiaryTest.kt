/*
 * Tests the home-screen add widget in two sessions. Signed out, the widget's intent makes
 * MainActivity hide the emoji panel, start JoinActivity and finish. Signed in by phone, the
 * panel's first mood starts DiaryEditActivity, and saving stores a diary with that mood. The
 * widget intent is taken from the PendingIntent already registered for the add button, so the
 * tests use the intent a tap would send. Consent, passcode and session user are reset before each
 * test and, for the signed-in one, again afterwards.
 */
package emmo.diary.app.activity

import android.app.Activity
import android.app.Application
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import app.AppBootstrap
import app.content.User
import app.db.schema.DiaryQueries
import app.db.schema.EmjPackDao
import app.diary.media.UserSessionManager
import app.net.params.SendPhoneParams
import app.sync.SyncQueueManager
import app.sync2.AccountFetchJob
import emmo.diary.app.R
import emmo.diary.app.StartTest
import emmo.diary.app.constants.RequestCode
import emmo.diary.app.activity.diary.DiaryEditActivity
import emmo.diary.app.activity.login.JoinActivity
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.Ok
import emmo.diary.app.view.SelectEmjPanel
import emmo.diary.app.view.circlemenu.CircleMenu
import emmo.diary.app.widget.AppWidget1
import emmo.diary.app.widget.AppWidgetHelper
import kotlinx.coroutines.runBlocking
import app.sync.EmjSyncHandler
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Quick diary: the "add" widget opens the home emoji panel; a picked mood opens the editor, whose save stores the diary. */
@RunWith(StartTest.Runner::class)
class QuickDiaryTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Up to 1500 tries with 20 ms sleeps, about 30 seconds, then an AssertionError naming what was
     * awaited.
     */
    private fun idleUntil(what: String, done: () -> Boolean) {
        for (i in 0 until 1500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError(what)
    }

    /**
     * Depth-first search returning the first view of the type, the view itself included; null when
     * none is found.
     */
    private fun <T : View> find(type: Class<T>, view: View): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(type, view.getChildAt(it)) }
        else -> null
    }

    private fun loginByPhone() {
        // 139 followed by the last eight digits of nanoTime, zero padded, so each run signs in a
        // new phone.
        val phone = "139" + (System.nanoTime() % 100000000).toString().padStart(8, '0')
        val api = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
        runBlocking { api.getPhoneCode(SendPhoneParams(phone)) }
        // The cast to Ok fails the test if the backend refuses the code.
        val user = runBlocking { AccountFetchJob(phone, backend.BackendServer.lastCode(phone)).run() } as Ok
        UserSessionManager.onLogin(user.data, "phone", phone)
    }

    /** The intent behind the add widget's button, as AppWidgetHelper stored it. */
    private fun widgetAddIntent(): Intent = shadowOf(
        PendingIntent.getActivity(app, RequestCode.APP_WIDGET_ADD_TODAY, Intent(app, MainActivity::class.java), PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE)
    ).savedIntent

    /**
     * Consent accepted and no passcode, so neither screen gets in the way; the session user is
     * emptied.
     */
    private fun reset() {
        AppBootstrap.putBoolean2("privacy_accept", true)
        AppBootstrap.putString2("set_pwd", "")
        UserSessionManager.currentUser = User()
    }

    @Test
    fun addWidgetSignedOutGoesToJoin() {
        backend.BackendServer.start()
        reset()
        // Updates the widget so that the add button's pending intent exists for widgetAddIntent to
        // find.
        AppWidgetHelper.updateWidget1(app)
        val main = Robolectric.buildActivity(MainActivity::class.java, widgetAddIntent()).setup().get()
        // Signed out, the panel stays hidden.
        assertEquals(View.GONE, find(SelectEmjPanel::class.java, main.window.decorView)!!.visibility)
        assertEquals(JoinActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertTrue(main.isFinishing)
    }

    @Test
    fun addWidgetPanelMoodSavesDiary() {
        backend.BackendServer.start()
        reset()
        loginByPhone()
        // Reset runs even when quickDiary fails, so later tests start signed out.
        try { quickDiary() } finally { reset() }
    }

    private fun quickDiary() {
        SyncQueueManager.setOnboardingState("disabled")
        // The new user's store gets the default pack, and the system mood "img_kx" as a pull brings it.
        EmjPackDao.getOrCreateDefaultPack()
        EmjSyncHandler(1).selectId(listOf(JSONObject("""{"uuid":"img_kx","serverId":"e1","systemImageName":"img_kx","describe":"happy"}""")))

        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        // Robolectric builds the widget from its provider and layout; the add button must then be
        // visible.
        val widgetId = widgets.createWidget(AppWidget1::class.java, R.layout.app_widget_layout_1)
        assertEquals(View.VISIBLE, widgets.getViewFor(widgetId).findViewById<View>(R.id.app_widget_1_btn_add).visibility)
        val widgetIntent = widgetAddIntent()
        // The widget's intent must lead to MainActivity, which is then built from that same
        // intent.
        assertEquals(MainActivity::class.java.name, widgetIntent.component!!.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, widgetIntent).setup().get()
        val panel = find(SelectEmjPanel::class.java, main.window.decorView)!!
        // With a user signed in, the same intent shows the panel.
        assertEquals(View.VISIBLE, panel.visibility)
        var menu: CircleMenu? = null
        // Waits until the panel's CircleMenu has children, that is, until the pack's moods are in
        // it.
        idleUntil("the panel shows the pack's moods") {
            menu = find(CircleMenu::class.java, panel)
            (menu?.childCount ?: 0) > 0
        }
        // The first mood; the diary saved below must carry emjPath "0" and emjType 0.
        menu!!.getChildAt(0).performClick()
        val editIntent = shadowOf(main).nextStartedActivity
        assertEquals(DiaryEditActivity::class.java.name, editIntent.component!!.className)

        val text = "quick note " + System.nanoTime()
        val editor = Robolectric.buildActivity(DiaryEditActivity::class.java, editIntent).setup().get()
        val binding = editor.bindingHolder.get()
        binding.diaryView.contentEditText.setText(text)
        // ivRightIcon in the editor's title bar saves; the editor finishes after the save.
        binding.titleBar.findViewById<View>(R.id.ivRightIcon).performClick()
        idleUntil("the editor saves and closes") { editor.isFinishing }
        // Found by its unique text among all stored diaries, not by id.
        val saved = DiaryQueries.getDiaryBox().all.firstOrNull { it.content == text }
        assertNotNull("the diary is in the store", saved)
        assertEquals("0", saved!!.emjPath)
        assertEquals(0, saved.emjType)
        // The new diary's uuid must differ from the current user's id.
        assertNotEquals("the diary has its own uuid", UserSessionManager.currentUserId(), saved.uuid)
    }
}
