package emmo.diary.app.widget

import android.app.Application
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import app.binding.HomeWallpaperBinding
import emmo.diary.app.LoginSteps
import emmo.diary.app.R
import emmo.diary.app.StartTest
import emmo.diary.app.activity.MainActivity
import emmo.diary.app.activity.diary.DiaryEditActivity
import emmo.diary.app.activity.diary.DiaryListActivity
import emmo.diary.app.activity.diary.TimeMachineListActivity
import emmo.diary.app.view.circlemenu.CircleMenu
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Date

/** The six home-screen widgets, placed on the launcher after a diary is written: what they show and where their taps lead. */
@RunWith(StartTest.Runner::class)
class HomeScreenWidgetsTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val manager get() = AppWidgetManager.getInstance(app)

    @After
    fun reset() {
        LoginSteps.forget()
        endProcess()
    }

    /** A process starts with no WorkManager nor androidx.startup's record of it (Robolectric keeps a test's in statics, bound to its launcher). */
    private fun endProcess() {
        listOf("sDelegatedInstance", "sDefaultInstance").forEach { WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null) }
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /** What the launcher shows of widget [id]: Glance draws its texts as pictures described by the text. */
    private fun shown(id: Int): List<String> = shadowOf(manager).getViewFor(id)?.let(::views).orEmpty().filterIsInstance<ImageView>().mapNotNull { it.contentDescription?.toString() }

    /** Taps widget [id] and opens the app as the launcher does; the screen it leads to, or null for home alone. */
    private fun tap(id: Int): String? {
        views(shadowOf(manager).getViewFor(id)).first { it.hasOnClickListeners() }.performClick()
        val home = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(home).nextStartedActivity?.component?.className
    }

    /** Waits as time passes on the main looper (the widgets draw in WorkManager's sessions). */
    private fun waitUntil(what: String, done: () -> Boolean) {
        repeat(300) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
        throw AssertionError("timed out: $what")
    }

    /** Signed in (the process started as Android starts it: androidx.startup starts WorkManager, which runs the widgets' sessions). */
    private fun signIn(): MainActivity {
        endProcess()
        Robolectric.setupContentProvider(InitializationProvider::class.java, app.packageName + ".androidx-startup")
        return LoginSteps.signIn()
    }

    /** Home → the "add" button → the panel's first mood → a few words (on the date dialog's [day] of this month, if given), saved. */
    private fun writeDiary(home: MainActivity, day: Int? = null) {
        val homeBinding = home.bindingHolder.binding as HomeWallpaperBinding
        homeBinding.button1.performClick()
        var moods: CircleMenu? = null
        LoginSteps.idleUntil("the panel shows moods") { moods = views(homeBinding.emojiPanel).filterIsInstance<CircleMenu>().firstOrNull(); (moods?.childCount ?: 0) > 0 }
        moods!!.getChildAt(0).performClick()
        val editor = LoginSteps.next<DiaryEditActivity>(home)
        editor.bindingHolder.get().diaryView.contentEditText.setText("a quiet morning")
        if (day != null) {
            val words = { root: View, word: String -> views(root).filterIsInstance<TextView>().filter { it.isShown && it.text.toString() == word } }
            // The install's first page asks about the location first: Cancel. Then the date's word, the dialog's day, OK.
            words(editor.window.decorView, "Cancel").forEach(LoginSteps::touch)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
            LoginSteps.touch(editor.bindingHolder.get().diaryView.binding.llDate)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
            for (word in listOf("$day", "OK")) LoginSteps.touch(words(editor.bindingHolder.get().calendarDialog, word).single())
        }
        editor.bindingHolder.get().titleBar.findViewById<View>(R.id.ivRightIcon).performClick()
        LoginSteps.idleUntil("the editor saves and closes") { editor.isFinishing }
    }

    /** The launcher binds widget [id] of [provider] at a size; the system tells the provider its first widget is there. */
    private fun place(id: Int, provider: ComponentName) {
        shadowOf(manager).addBoundWidget(id, AppWidgetProviderInfo().apply { this.provider = provider; initialLayout = R.layout.widget_initial })
        manager.updateAppWidgetOptions(id, Bundle().apply {
            putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 250); putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, 250)
            putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, 180); putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 180)
        })
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED).setComponent(provider))
    }

    @Test
    fun aDiaryWrittenRightAfterPlacingShowsOnTheWidget() {
        val home = signIn()
        place(0, ComponentName(app, "emmo.diary.app.widget.receiver.TodayMoodWidgetReceiver"))
        waitUntil("the widget drawn") { app.getString(R.string.cal_force_list_empty) in shown(0) }
        // Written at once: the widget's session still runs.
        writeDiary(home)
        waitUntil("the widget shows the diary") { app.getString(R.string.cal_force_ongoing) in shown(0) }
    }

    @Test
    fun placedWidgetsShowTheDiariesAndTheirTapsOpenTheApp() {
        val home = signIn()
        writeDiary(home)

        // One widget of each provider. (Robolectric hands a provider-addressed APPWIDGET_UPDATE to every receiver with the
        // action, so the test sends only ENABLED, whose refresh draws every placed widget.)
        val names = listOf("MonthMood", "OnThisDay", "OneSentence", "RecentSevenDays", "TodayMood", "WeekMood")
        names.forEachIndexed { i, name -> place(i, ComponentName(app, "emmo.diary.app.widget.receiver.${name}WidgetReceiver")) }
        waitUntil("every widget drawn") { names.indices.all { shown(it).isNotEmpty() } }

        val today = Date()
        val weekdays = listOf(R.string.calendar_weekday_mon, R.string.calendar_weekday_tue, R.string.calendar_weekday_wed, R.string.calendar_weekday_thu,
            R.string.calendar_weekday_fri, R.string.calendar_weekday_sat, R.string.calendar_weekday_sun).map { app.getString(it) }
        val todayName = weekdays[(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7]
        // Month mood: this month's calendar.
        assertTrue(shown(0).toString(), SimpleDateFormat("LLLL").format(today) in shown(0))
        // On this day: no diary of an earlier year; its tap opens the time machine.
        assertTrue(shown(1).toString(), app.getString(R.string.widget_on_this_day_empty_title) in shown(1))
        assertEquals(TimeMachineListActivity::class.java.name, tap(1))
        // One sentence: the one the server gave (tSentence/get), with the date.
        assertTrue(shown(2).toString(), shown(2).any { it in setOf("Good morning.", "Good night.", "Every day is a fresh page.") })
        assertTrue(shown(2).toString(), SimpleDateFormat("MM/dd").format(today) in shown(2))
        // Seven days and this week: today's box shows the diary's mood in place of the day's name; the seven days say so.
        for (id in listOf(3, 5)) assertEquals(shown(id).toString(), listOf(todayName), weekdays.filter { it !in shown(id) })
        assertTrue(shown(3).toString(), app.getString(R.string.week_moods) in shown(3) && app.getString(R.string.week_empty) !in shown(3))
        // Today: a diary is there; its tap opens the diary list.
        assertTrue(shown(4).toString(), app.getString(R.string.cal_force_ongoing) in shown(4))
        assertEquals(DiaryListActivity::class.java.name, tap(4))
        // The others open the app at home.
        for (id in listOf(0, 2, 3, 5)) assertNull(tap(id))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theMonthWidgetShowsEveryDayOfTheMonth() {
        val home = signIn()
        // Diaries on the first and the last day of this month: always two different weeks.
        val month = Calendar.getInstance()
        val days = listOf(1, month.getActualMaximum(Calendar.DAY_OF_MONTH))
        for (day in days) writeDiary(home, day)
        place(0, ComponentName(app, "emmo.diary.app.widget.receiver.MonthMoodWidgetReceiver"))
        val title = SimpleDateFormat("LLLL").format(month.time)
        waitUntil("the widget drawn") { title in shown(0) }

        // The grid is the tallest picture described by the month's name; its mood pictures are its coloured pixels (numbers and weekday names are grey).
        val grid = views(shadowOf(manager).getViewFor(0)).filterIsInstance<ImageView>().filter { it.contentDescription == title }
            .map { (it.drawable as BitmapDrawable).bitmap }.maxBy { it.height }
        val coloured = { x: Int, y: Int -> grid.getPixel(x, y).let { Color.alpha(it) > 128 && maxOf(Color.red(it), Color.green(it), Color.blue(it)) - minOf(Color.red(it), Color.green(it), Color.blue(it)) > 60 } }
        // Each row of pixels: the weekday columns (Monday first) its mood pictures stand in; a picture is a run of rows alike.
        val rows = (0 until grid.height).map { y -> (0 until grid.width).filter { coloured(it, y) }.map { it * 7 / grid.width }.toSet() }
        val pictures = rows.filterIndexed { y, columns -> columns.isNotEmpty() && (y == 0 || rows[y - 1] != columns) }
        val weekday = { day: Int -> (Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, day) }.get(Calendar.DAY_OF_WEEK) + 5) % 7 }
        assertEquals(days.map { setOf(weekday(it)) }, pictures)
    }
}
