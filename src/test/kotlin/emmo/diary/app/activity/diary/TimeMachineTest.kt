/*
 * Saves diaries with chosen dates through DiaryQueries, reopens home, and reaches the time machine
 * list by touching the view that reads "Memories". Texts are read from the list with Browse.texts
 * and compared against unique contents. The first test also opens a diary's seal menu and follows
 * its first item into the editor; the second checks home's badge count.
 */
package emmo.diary.app.activity.diary

import android.view.View
import app.binding.HomeWallpaperBinding
import app.binding.ListScreenBinding3
import app.db.schema.DiaryQueries
import emmo.diary.app.LoginSteps
import emmo.diary.app.R
import emmo.diary.app.StartTest
import emmo.diary.app.activity.diary.Browse.idleUntil
import emmo.diary.app.activity.diary.Browse.next
import emmo.diary.app.activity.diary.Browse.texts
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.view.dialog.ItemListDialog
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/** On this day: home's time machine button lists the diaries written on today's date in earlier years. */
@RunWith(StartTest.Runner::class)
class TimeMachineTest {

    @Test
    fun todaysDateInEarlierYearsIsListed() {
        Browse.home()
        // The same date one year back, so it matches today's day and month.
        val lastYear = Calendar.getInstance().apply { add(Calendar.YEAR, -1) }
        val old = "first day at the new school " + System.nanoTime()
        val yesterdayLastYear = "not today's date " + System.nanoTime()
        val thisYear = "written this year " + System.nanoTime()
        assertTrue(DiaryQueries.save(Diary(content = old, emjPath = "3", date = lastYear.timeInMillis)))
        // 86_400_000 ms is one day, so this diary falls in last year but on the previous date and
        // must be left out.
        assertTrue(DiaryQueries.save(Diary(content = yesterdayLastYear, emjPath = "3", date = lastYear.timeInMillis - 86_400_000L)))
        // With no date given this diary is expected to fall on today, and as this year's it must
        // be left out.
        assertTrue(DiaryQueries.save(Diary(content = thisYear, emjPath = "3")))
        val home = Browse.reopenHome()
        idleUntil("home shows the Memories button") { (home.bindingHolder.get() as HomeWallpaperBinding).button10.isShown }
        // The button is found by its label and only the shown match is touched, since the label
        // text may appear in more than one view.
        val memories = ArrayList<View>().also { home.window.decorView.findViewsWithText(it, "Memories", View.FIND_VIEWS_WITH_TEXT) }
        LoginSteps.touch(memories.single { it.isShown })
        val machine = next(home, TimeMachineListActivity::class.java)
        val list = (machine.bindingHolder.binding as ListScreenBinding3).recycler
        idleUntil("last year's diary of this date is listed") { old in texts(list) }
        val shown = texts(list)
        // Diaries are grouped under a header of "Year." followed by the year.
        assertTrue("Year." + lastYear.get(Calendar.YEAR) in shown)
        assertFalse(yesterdayLastYear in shown)
        assertFalse(thisYear in shown)

        // The diary's seal opens its menu: edit, share, sync; "edit" opens the diary in the editor.
        list.findViewById<View>(R.id.iv_seal).performClick()
        val menu = ShadowDialog.getLatestDialog() as ItemListDialog
        // The dialog's list fills after it shows, so its three rows are waited for.
        idleUntil("the menu lists its three items") { menu.binding.recyclerView.childCount == 3 }
        // Row 0 is "edit".
        menu.binding.recyclerView.getChildAt(0).performClick()
        val editor = next(machine, DiaryEditActivity::class.java)
        idleUntil("the editor shows the diary") { editor.bindingHolder.get().diaryView.contentEditText.text.toString() == old }
        // Choosing an item also closes the menu.
        assertFalse(menu.isShowing)
    }

    @Test
    fun deletedDiaryIsNotCounted() {
        Browse.home()
        val lastYear = Calendar.getInstance().apply { add(Calendar.YEAR, -1) }
        assertTrue(DiaryQueries.save(Diary(content = "kept " + System.nanoTime(), emjPath = "3", date = lastYear.timeInMillis)))
        // A second diary on the same date, marked deleted, which must not be counted.
        assertTrue(DiaryQueries.save(Diary(content = "deleted " + System.nanoTime(), emjPath = "3", date = lastYear.timeInMillis, isDelete = true)))
        val badge = (Browse.reopenHome().bindingHolder.get() as HomeWallpaperBinding).titleText
        // The badge must read exactly "1": the kept diary alone.
        idleUntil("the time machine badge counts only the kept diary") { badge.isShown && badge.text.toString() == "1" }
    }
}
