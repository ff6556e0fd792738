/*
 * Exercises the signed-in home screen's month wall and the labels under its pictures, through
 * Robolectric and the shared LoginSteps and Browse helpers. One test touches each label and checks
 * the screen, card or panel it opens. Another drags the wall to last month, checks that Today
 * appears, and uses it to come back. The last saves a diary and polls the wall's day cells until
 * its text appears. LoginSteps.forget is called after each test.
 */
package emmo.diary.app.activity

import android.app.Application
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.binding.HomeWallpaperBinding
import app.db.schema.DiaryQueries
import app.diary.media.NoticeRouter
import emmo.app.common.dialog.BaseBeautyDialogView
import emmo.diary.app.LoginSteps
import emmo.diary.app.R
import emmo.diary.app.StartTest
import emmo.diary.app.activity.diary.Browse
import emmo.diary.app.activity.diary.InsActivity
import emmo.diary.app.activity.diary.SearchDiaryActivity
import emmo.diary.app.activity.pal.DailyCheckInActivity
import emmo.diary.app.activity.setting.SettingsActivity
import emmo.diary.app.activity.world.GuideWorldActivity
import emmo.diary.app.activity.world.WorldActivity
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.view.MonthDiaryView
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Calendar

/** Home: a diary saved today shows on the current month's wall of MainActivity (opened as the greeting does); the words under its pictures. */
@RunWith(StartTest.Runner::class)
class MainActivityMonthWallTest {

    @After
    fun forget() = LoginSteps.forget()

    /**
     * Each word under a home picture takes that picture's touch: it opens the picture's screen, the games card, the mood
     * panel. Native graphics: the words measure as on a phone (the turning planet's box reaches as far as its word).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun eachHomeWordDoesWhatItsPictureDoes() {
        val home = LoginSteps.signIn()
        // single fails the test unless exactly one shown TextView carries the text, so each label
        // must be unique on screen.
        val word = { text: String -> Browse.all(TextView::class.java, home.window.decorView).single { it.isShown && it.text.toString() == text } }
        // Each label maps to the activities it may open; World is allowed either of two screens.
        val screens = listOf("Search" to listOf(SearchDiaryActivity::class.java), "World" to listOf(GuideWorldActivity::class.java, WorldActivity::class.java),
            "Planet" to listOf(PlanetActivity::class.java), "Settings" to listOf(SettingsActivity::class.java),
            "Photos" to listOf(InsActivity::class.java), "Check-in" to listOf(DailyCheckInActivity::class.java))
        for ((text, opens) in screens) {
            LoginSteps.touch(word(text))
            // Reading the started intent removes it, so each touch is checked only against the
            // start it caused; a touch that starts nothing gives null and fails the assert.
            val opened = shadowOf(home).nextStartedActivity?.component?.className
            assertTrue("$text opened $opened", opens.any { it.name == opened })
        }
        LoginSteps.touch(word("Minigame"))
        // Minigame shows a dialog view in the window rather than starting an activity; single
        // requires exactly one shown.
        val games = Browse.all(BaseBeautyDialogView::class.java, home.window.decorView).single { it.isShown }
        home.onBackPressedDispatcher.onBackPressed()
        // Back is dispatched, then the virtual clock moves on 100 ms per try until the card's view
        // is detached from its parent, leaving time for any closing animation.
        LoginSteps.idleUntil("the games card closes") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); games.parent == null }
        LoginSteps.touch(word("Write"))
        // A new user's Write shows home's emoji panel instead of starting an editor.
        assertTrue("a new user's Write opens the mood panel", (home.bindingHolder.get() as HomeWallpaperBinding).emojiPanel.isShown)
    }

    /**
     * Today shows only on another month than this one, with its word: a finger drags the wall to last month, Today
     * shows, and touched on its word it brings the wall back to this month and goes.
     */
    @Test
    fun todayShowsOnAnotherMonthAndBringsTheWallBack() {
        val home = LoginSteps.signIn()
        // A lambda, so each call reads the current view tree; it returns every shown Today label.
        val today = { Browse.all(TextView::class.java, home.window.decorView).filter { it.isShown && it.text.toString() == "Today" } }
        // Headings are matched against this array and indexed by Calendar.MONTH, so entry 0 must
        // be January's name.
        val names = home.resources.getStringArray(R.array.holiday_month_names_chinese)
        val wall = (home.bindingHolder.get() as HomeWallpaperBinding).recyclerView
        // The month whose page fills the wall, by its heading.
        val shownMonth = {
            val page = Browse.all(MonthDiaryView::class.java, wall).single { Rect().also { r -> it.getGlobalVisibleRect(r) }.height() > wall.height / 2 }
            Browse.all(TextView::class.java, page).map { it.text.toString() }.first { it in names }
        }
        val settle = { what: String, done: () -> Boolean -> LoginSteps.idleUntil(what) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); done() } }
        val now = Calendar.getInstance()
        // The wall must settle on the current month, and no Today label may show there.
        settle("this month shows") { shownMonth() == names[now.get(Calendar.MONTH)] }
        assertTrue("no Today on this month", today().isEmpty())

        // Coordinates in window space, because the events go to the root view, which routes them
        // to the wall.
        val at = IntArray(2).also { wall.getLocationInWindow(it) }
        val x = at[0] + wall.width / 2f
        // A downward drag from 20% to 80% of the wall's height in ten moves 16 ms apart: on a wall
        // 1000 px tall placed at y 0, the moves reach 260, 320 and so on up to 800.
        val from = at[1] + wall.height * 0.2f
        val to = at[1] + wall.height * 0.8f
        wall.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, from, 0))
        for (i in 1..10) wall.rootView.dispatchTouchEvent(MotionEvent.obtain(0, i * 16L, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0))
        wall.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 160L, MotionEvent.ACTION_UP, x, to, 0))
        // Adding 11 before the modulo gives last month without a negative value: January (0)
        // yields 11, December.
        val last = (now.get(Calendar.MONTH) + 11) % 12
        settle("last month shows with Today") { shownMonth() == names[last] && today().size == 1 }

        // Today must be the only shown label with that text.
        LoginSteps.touch(today().single())
        settle("this month shows again, without Today") { shownMonth() == names[now.get(Calendar.MONTH)] && today().isEmpty() }
    }

    @Test
    fun todaysDiaryShowsOnTheMonthWall() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val text = "walked by the sea " + System.nanoTime()
        // The store must be open before the diary is saved into it.
        assertTrue("the application opens the user's store", NoticeRouter.boxStore != null)
        // The content carries nanoTime, so only this diary can match it later.
        assertTrue(DiaryQueries.save(Diary(content = text, emjPath = "3")))
        val intent = Intent(app, MainActivity::class.java).addFlags(603979776)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        var shown = false
        // Up to 1000 tries, idling the main looper and sleeping 30 ms each time, since the wall
        // fills after the activity is set up.
        for (i in 0 until 1000) {
            shadowOf(Looper.getMainLooper()).idle()
            // Looks through every MonthDiaryView in the window, then each day cell's diary list,
            // for the unique text.
            shown = walls(activity.window.decorView).any { wall -> wall.cells.any { day -> day.diaryList.any { it.content == text } } }
            if (shown) break
            Thread.sleep(30)
        }
        assertTrue("today's diary is on the month wall", shown)
    }

    /**
     * Depth-first walk that collects MonthDiaryViews without searching inside them; any other view
     * ends the branch with nothing.
     */
    private fun walls(view: View): List<MonthDiaryView> = when (view) {
        is MonthDiaryView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { walls(view.getChildAt(it)) }
        else -> emptyList()
    }
}
