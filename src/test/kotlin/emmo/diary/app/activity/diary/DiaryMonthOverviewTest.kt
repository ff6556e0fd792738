/*
 * Drives home and the month overview under Robolectric, with diaries saved straight through
 * DiaryQueries and every view polled for with idleUntil before it is touched, since the screens
 * fill in asynchronously. The first test makes the whole round trip: a click on a month header
 * starts the overview for a result, the test builds that activity itself from the captured intent,
 * a month is picked, the result is handed back to home by hand, and home's month walls are
 * searched for the saved text. The second test only checks that a long press starts the same
 * activity.
 */
package emmo.diary.app.activity.diary

import android.app.Activity
import android.widget.TextView
import app.binding.GlobalBackgroundBinding
import app.db.schema.DiaryQueries
import emmo.diary.app.R
import emmo.diary.app.StartTest
import emmo.diary.app.activity.diary.Browse.all
import emmo.diary.app.activity.diary.Browse.idleUntil
import emmo.diary.app.adapter.MonthItem
import emmo.diary.app.adapter.MonthView
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.view.MonthDiaryView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/** Month overview: home's month title opens the overview; picking a month there brings home to that month's diaries. */
@RunWith(StartTest.Runner::class)
class DiaryMonthOverviewTest {

    @Test
    fun pickedMonthShowsItsDiariesAtHome() {
        Browse.home()
        // The nanoTime suffix makes the text unique, so diaries saved by earlier tests in the same
        // store cannot pass the final check.
        val text = "snow in the garden " + System.nanoTime()
        // Two months back on day 10: from the fifth month, MONTH becomes index 2, and day 10
        // exists in every month.
        val then = Calendar.getInstance().apply { add(Calendar.MONTH, -2); set(Calendar.DAY_OF_MONTH, 10) }
        val year = then.get(Calendar.YEAR)
        val month = then.get(Calendar.MONTH)
        // Calendar.MONTH is zero-based while yearMonth is one-based, hence month + 1: index 2 is
        // written as "-03".
        assertTrue(DiaryQueries.save(Diary(content = text, emjPath = "4", date = then.timeInMillis, yearMonth = "%04d-%02d".format(year, month + 1))))
        val home = Browse.reopenHome()
        var title: TextView? = null
        idleUntil("the home wall shows a month") {
            // The header title is null until the first month wall is laid out, which is why it is
            // polled for.
            title = all(MonthDiaryView::class.java, home.window.decorView).firstOrNull()?.findViewById(R.id.headerTitle)
            title != null
        }
        title!!.performClick()
        // Robolectric records the start instead of launching, so the overview is built from this
        // intent below.
        val asked = shadowOf(home).nextStartedActivityForResult
        assertEquals(DiaryMonthOverviewActivity::class.java.name, asked.intent.component!!.className)

        val overview = Robolectric.buildActivity(DiaryMonthOverviewActivity::class.java, asked.intent).setup().get()
        val grid = (overview.bindingHolder.binding as GlobalBackgroundBinding).recyclerView
        // A month cell's contentDescription is the year, a space and the month's name from
        // month_array, taken by zero-based index.
        val name = "$year ${overview.resources.getStringArray(R.array.month_array)[month]}"
        var picked: MonthView? = null
        idleUntil("the overview lists the diary's month") {
            val index = overview.adapter.items.indexOfFirst { it is MonthItem && it.month.year == year && it.month.month == month }
            // RecyclerView only creates views near the visible positions, so the month's item is
            // scrolled to before its MonthView is searched for.
            if (index >= 0) grid.scrollToPosition(index)
            picked = all(MonthView::class.java, grid).firstOrNull { it.contentDescription == name }
            picked != null
        }
        picked!!.performClick()
        assertTrue(overview.isFinishing)
        val result = shadowOf(overview)
        // Robolectric does not pass results between activities, so the overview's recorded result
        // code and intent are delivered to home by hand.
        shadowOf(home).receiveResult(asked.intent, result.resultCode, result.resultIntent)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        idleUntil("home shows the picked month's diary") {
            // Only a shown wall counts, and a match needs a day cell whose diary list holds the
            // unique text.
            all(MonthDiaryView::class.java, home.window.decorView).any { wall -> wall.isShown && wall.cells.any { day -> day.diaryList.any { it.content == text } } }
        }
    }

    @Test
    fun longPressOnMonthTitleOpensTheOverviewToo() {
        val home = Browse.home()
        var title: TextView? = null
        idleUntil("the home wall shows a month") {
            title = all(MonthDiaryView::class.java, home.window.decorView).firstOrNull()?.findViewById(R.id.headerTitle)
            title != null
        }
        // performLongClick returns true only when a long-click listener consumed the press.
        assertTrue(title!!.performLongClick())
        assertEquals(DiaryMonthOverviewActivity::class.java.name, shadowOf(home).nextStartedActivityForResult?.intent?.component?.className)
    }
}
