package emmo.diary.app.widget

import android.app.Application
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.binding.HomeWallpaperBinding
import app.util2.WidgetSnapshotStore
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

    /** Today as the widgets draw it (the snapshot the refresh writes). */
    private fun today() = WidgetSnapshotStore.loadCurrentSnapshot(WidgetSnapshotStore(app)).today

    /** Waits as time passes on the main looper; a slow machine's refreshes (each redraws the widgets) take seconds. */
    private fun waitUntil(what: String, done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            if (done()) return
            Thread.sleep(100)
        }
        throw AssertionError("timed out: $what")
    }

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
        waitUntil("the first refresh wrote what the widgets draw: no diary today") { WidgetSnapshotStore(app).readSnapshot() != null }
        assertEquals(0, today().count)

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
        waitUntil("the widget's data shows today's diary") { today().count == 1 }
        val info = work()
        assertEquals(WorkInfo.State.ENQUEUED, info.state)
        assertEquals("the refresh succeeded (no retry)", 0, info.runAttemptCount)
    }
}
