package emmo.diary.app.activity

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import app.db.schema.DiaryQueries
import app.diary.media.NoticeRouter
import emmo.diary.app.StartTest
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.view.MonthDiaryView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Home mood wall: a diary saved today shows on the current month's wall of MainActivity (opened as the greeting does). */
@RunWith(StartTest.Runner::class)
class MainActivityMonthWallTest {

    @Test
    fun todaysDiaryShowsOnTheMonthWall() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val text = "walked by the sea " + System.nanoTime()
        assertTrue("the application opens the user's store", NoticeRouter.boxStore != null)
        assertTrue(DiaryQueries.save(Diary(content = text, emjPath = "3")))
        val intent = Intent(app, MainActivity::class.java).addFlags(603979776)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        var shown = false
        for (i in 0 until 1000) {
            shadowOf(Looper.getMainLooper()).idle()
            shown = walls(activity.window.decorView).any { wall -> wall.cells.any { day -> day.diaryList.any { it.content == text } } }
            if (shown) break
            Thread.sleep(30)
        }
        assertTrue("today's diary is on the month wall", shown)
    }

    private fun walls(view: View): List<MonthDiaryView> = when (view) {
        is MonthDiaryView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { walls(view.getChildAt(it)) }
        else -> emptyList()
    }
}
