package emmo.diary.app.activity.diary

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.binding.MainScreenBinding2
import app.db.schema.DiaryQueries
import emmo.diary.app.StartTest
import emmo.diary.app.activity.MainActivity
import emmo.diary.app.activity.world.DiaryDetailActivity
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.view.MonthDiaryView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A month's diaries: a tap on today's diary on the home wall opens the diary list there; a tap on its row opens the diary. */
@RunWith(StartTest.Runner::class)
class DiaryListTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    private fun idleUntil(what: String, done: () -> Boolean) {
        for (i in 0 until 150) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError(what)
    }

    private fun <T : View> all(type: Class<T>, view: View): List<T> = when {
        type.isInstance(view) -> listOf(type.cast(view)!!)
        view is ViewGroup -> (0 until view.childCount).flatMap { all(type, view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(view: View): List<String> = all(TextView::class.java, view).filter { it.isShown }.map { it.text.toString() }

    @Test
    fun homeDayOpensTheMonthListAndTheDiary() {
        val text = "picnic by the river " + System.nanoTime()
        val diary = Diary(content = text, emjPath = "3")
        assertTrue(DiaryQueries.save(diary))
        val home = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).addFlags(603979776)).setup().get()
        var cell: View? = null
        idleUntil("today's diary is on the home wall") {
            cell = all(MonthDiaryView::class.java, home.window.decorView).firstNotNullOfOrNull { wall ->
                val index = wall.cells.indexOfFirst { day -> day.diaryList.any { it.content == text } }
                if (index < 0) null else all(RecyclerView::class.java, wall).firstNotNullOfOrNull { days ->
                    // scrolled to, as a user does, to reach today's cell
                    days.findViewHolderForAdapterPosition(index)?.itemView ?: null.also { days.scrollToPosition(index) }
                }
            }
            cell != null
        }
        cell!!.performClick()
        val listIntent = shadowOf(home).nextStartedActivity
        assertEquals(DiaryListActivity::class.java.name, listIntent.component!!.className)

        val list = Robolectric.buildActivity(DiaryListActivity::class.java, listIntent).setup().get()
        val rows = (list.bindingHolder.binding as MainScreenBinding2).recyclerView
        var row: View? = null
        idleUntil("the list shows the diary") {
            row = (0 until rows.childCount).map { rows.getChildAt(it) }.firstOrNull { text in texts(it) }
            row != null
        }
        row!!.performClick()
        val detailIntent = shadowOf(list).nextStartedActivity
        assertEquals(DiaryDetailActivity::class.java.name, detailIntent.component!!.className)
        val detail = Robolectric.buildActivity(DiaryDetailActivity::class.java, detailIntent).setup().get()
        idleUntil("the diary opens") { text in texts(detail.window.decorView) }
    }
}
