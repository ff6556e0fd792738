package emmo.diary.app.widget

import android.app.Application
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.binding.HomeWallpaperBinding
import emmo.diary.app.LoginSteps
import emmo.diary.app.R
import emmo.diary.app.StartTest
import emmo.diary.app.activity.diary.DiaryEditActivity
import emmo.diary.app.view.circlemenu.CircleMenu
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A "today" widget placed on the launcher: the hourly refresh it starts shows a diary saved afterwards. */
@RunWith(StartTest.Runner::class)
class WidgetRefreshTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun reset() = LoginSteps.forget()

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun widgetTexts(id: Int): List<String> =
        shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id)?.let { views(it) }.orEmpty().filterIsInstance<TextView>().map { it.text.toString() }

    @Test
    fun aDiarySavedAfterPlacingShowsAfterTheHourlyRefresh() {
        // Android creates the manifest's providers as the process starts (Robolectric when asked): androidx.startup starts WorkManager.
        Robolectric.setupContentProvider(InitializationProvider::class.java, app.packageName + ".androidx-startup")
        val home = LoginSteps.signIn()
        // The launcher binds a widget of the provider; the system tells the provider the first one is there, then to draw it.
        val provider = ComponentName(app, "emmo.diary.app.widget.receiver.TodayMoodWidgetReceiver")
        val id = 42
        shadowOf(AppWidgetManager.getInstance(app)).addBoundWidget(id, AppWidgetProviderInfo().apply {
            this.provider = provider
            initialLayout = R.layout.widget_initial
        })
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED).setComponent(provider))
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        shadowOf(Looper.getMainLooper()).idle()
        val work = { WorkManager.getInstance(app).getWorkInfosForUniqueWork("emmo-widget-hourly-refresh").get().single() }
        assertTrue("the hourly refresh is set", work().state in listOf(WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING))
        org.robolectric.shadows.ShadowLog.stream = System.out
        try { LoginSteps.idleUntil("the widget shows no diary today") { app.getString(R.string.cal_force_list_empty) in widgetTexts(id) } }
        catch (e: AssertionError) { println("DEBUG texts=" + runCatching { widgetTexts(id) } + " work=" + work() + " view=" + shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id)); throw e }

        val homeBinding = home.bindingHolder.binding as HomeWallpaperBinding
        homeBinding.button1.performClick()
        var moods: CircleMenu? = null
        LoginSteps.idleUntil("the panel shows moods") { moods = views(homeBinding.emojiPanel).filterIsInstance<CircleMenu>().firstOrNull(); (moods?.childCount ?: 0) > 0 }
        moods!!.getChildAt(0).performClick()
        val editor = LoginSteps.next<DiaryEditActivity>(home)
        editor.bindingHolder.get().diaryView.contentEditText.setText("a quiet morning")
        editor.bindingHolder.get().titleBar.findViewById<View>(R.id.ivRightIcon).performClick()
        LoginSteps.idleUntil("the editor saves and closes") { editor.isFinishing }

        // An hour passes: WorkManager runs the refresh again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1))
        LoginSteps.idleUntil("the widget shows today's diary") { app.getString(R.string.cal_force_ongoing) in widgetTexts(id) }
        val info = work()
        assertEquals(WorkInfo.State.ENQUEUED, info.state)
        assertEquals("the refresh succeeded (no retry)", 0, info.runAttemptCount)
    }
}
