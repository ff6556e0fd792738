package emmo.diary.app.activity.diary

import android.app.PendingIntent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.MainScreenBinding2
import app.db.schema.DiaryQueries
import emmo.diary.app.StartTest
import emmo.diary.app.activity.MainActivity
import emmo.diary.app.activity.diary.Browse.all
import emmo.diary.app.activity.diary.Browse.app
import emmo.diary.app.activity.diary.Browse.idleUntil
import emmo.diary.app.activity.diary.Browse.next
import emmo.diary.app.activity.diary.Browse.texts
import emmo.diary.app.activity.world.DiaryDetailActivity
import emmo.diary.app.constants.RequestCode
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.view.MonthDiaryView
import emmo.diary.app.widget.AppWidgetHelper
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A month's diaries: a tap on today's diary on the home wall, or the "diary" widget, opens the diary list there; a tap on its row opens the diary. */
@RunWith(StartTest.Runner::class)
class DiaryListTest {

    private fun rowWith(list: DiaryListActivity, text: String): View? {
        val rows = (list.bindingHolder.binding as MainScreenBinding2).recyclerView
        return (0 until rows.childCount).map { rows.getChildAt(it) }.firstOrNull { text in texts(it) }
    }

    @Test
    fun homeDayOpensTheMonthListAndTheDiary() {
        Browse.home()
        val text = "picnic by the river " + System.nanoTime()
        assertTrue(DiaryQueries.save(Diary(content = text, emjPath = "3")))
        val home = Browse.reopenHome()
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
        val list = next(home, DiaryListActivity::class.java)
        var row: View? = null
        idleUntil("the list shows the diary") { rowWith(list, text).also { row = it } != null }
        row!!.performClick()
        val detail = next(list, DiaryDetailActivity::class.java)
        idleUntil("the diary opens") { text in texts(detail.window.decorView) }
    }

    @Test
    fun diaryWidgetOpensTodaysDiaryInTheList() {
        Browse.home()
        val text = "widget morning " + System.nanoTime()
        assertTrue(DiaryQueries.save(Diary(content = text, emjPath = "2")))
        AppWidgetHelper.updateWidget1(app)
        val widgetDiary = shadowOf(
            PendingIntent.getActivity(app, RequestCode.APP_WIDGET_DIARY_0, android.content.Intent(app, MainActivity::class.java), PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE)
        ).savedIntent
        val home = Robolectric.buildActivity(MainActivity::class.java, widgetDiary).setup().get()
        val list = next(home, DiaryListActivity::class.java)
        idleUntil("the list shows today's diary") { rowWith(list, text) != null }
    }
}
