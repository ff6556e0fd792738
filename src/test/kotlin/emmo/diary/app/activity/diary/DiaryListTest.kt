/*
 * Robolectric tests that reach DiaryListActivity, either from today's cell on the home wall or
 * from the intent the diary widget registers, and then act on a diary's row. Each test saves a
 * diary whose content ends in System.nanoTime(), so it matches only its own row and stored record.
 * Views are found by walking the view tree with all() and texts(), and every wait is an idleUntil
 * predicate that stores the found view in a local var. listFromDiaryWidget needs Browse.home()
 * before the save and the widget update before it looks up the PendingIntent.
 */
package emmo.diary.app.activity.diary

import android.app.PendingIntent
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import emmo.diary.app.view.dialog.ItemListDialog
import emmo.diary.app.view.dialog.PermissionDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.robolectric.shadows.ShadowDialog
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.MainScreenBinding2
import app.db.schema.DiaryQueries
import emmo.diary.app.LoginSteps
import emmo.diary.app.StartTest
import emmo.diary.app.activity.MainActivity
import emmo.diary.app.activity.diary.Browse.all
import emmo.diary.app.activity.diary.Browse.app
import emmo.diary.app.activity.diary.Browse.idleUntil
import emmo.diary.app.activity.diary.Browse.next
import emmo.diary.app.activity.diary.Browse.texts
import emmo.diary.app.activity.world.DiaryDetailActivity
import emmo.diary.app.activity.world.WorldTest
import emmo.diary.app.constants.RequestCode
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.view.DiaryView
import emmo.diary.app.view.MonthDiaryView
import emmo.diary.app.widget.AppWidgetHelper
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** A month's diaries: a tap on today's diary on the home wall, or the "diary" widget, opens the diary list there; a tap on its row opens the diary. */
@RunWith(StartTest.Runner::class)
class DiaryListTest {

    /**
     * single() fails when no visible TextView, or more than one, has exactly this text, so a label
     * repeated in the row breaks the lookup.
     */
    private fun word(view: View, text: String): View = all(TextView::class.java, view).single { it.isShown && it.text.toString() == text }

    private fun rowWith(list: DiaryListActivity, text: String): View? {
        // Only children the RecyclerView has attached are checked, so a row not laid out yet gives
        // null; every caller wraps this in idleUntil.
        val rows = (list.bindingHolder.binding as MainScreenBinding2).recyclerView
        // A row matches when text is among texts(it) for that child; the first matching child is
        // returned.
        return (0 until rows.childCount).map { rows.getChildAt(it) }.firstOrNull { text in texts(it) }
    }

    @Test
    fun homeDayOpensTheMonthListAndTheDiary() {
        Browse.home()
        // The nanoTime suffix keeps this content apart from diaries saved by other tests.
        val text = "picnic by the river " + System.nanoTime()
        assertTrue(DiaryQueries.save(Diary(content = text, emjPath = "3")))
        // The home screen is reopened only after the save, and the wall is then searched for the
        // new content.
        val home = Browse.reopenHome()
        var cell: View? = null
        idleUntil("today's diary is on the home wall") {
            // The index of the day whose diaryList holds the text is used as the adapter position
            // in the wall's inner RecyclerView.
            cell = all(MonthDiaryView::class.java, home.window.decorView).firstNotNullOfOrNull { wall ->
                val index = wall.cells.indexOfFirst { day -> day.diaryList.any { it.content == text } }
                // If that position has no view holder yet, the list is scrolled there and null is
                // returned, so a later poll finds the bound cell.
                if (index < 0) null else all(RecyclerView::class.java, wall).firstNotNullOfOrNull { days ->
                    // scrolled to, as a user does, to reach today's cell
                    days.findViewHolderForAdapterPosition(index)?.itemView ?: null.also { days.scrollToPosition(index) }
                }
            }
            cell != null
        }
        cell!!.performClick()
        // The tap must start DiaryListActivity, and the next tap must start DiaryDetailActivity.
        val list = next(home, DiaryListActivity::class.java)
        var row: View? = null
        idleUntil("the list shows the diary") { rowWith(list, text).also { row = it } != null }
        row!!.performClick()
        next(list, DiaryDetailActivity::class.java)
    }

    /** Signed in, today's diary [text] (with to-dos [todos]) saved, the "diary" widget's tap: the list it opens. */
    private fun listFromDiaryWidget(text: String, todos: String = "[]", title: String = ""): DiaryListActivity {
        Browse.home()
        assertTrue(DiaryQueries.save(Diary(title = title, content = text, emjPath = "2", todoAttr = todos)))
        // The widget is updated first, because FLAG_NO_CREATE returns only an existing
        // PendingIntent for this request code and creates none, so the lookup yields the intent
        // the widget tap would send.
        AppWidgetHelper.updateWidget1(app)
        val widgetDiary = shadowOf(
            PendingIntent.getActivity(app, RequestCode.APP_WIDGET_DIARY_0, Intent(app, MainActivity::class.java), PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE)
        ).savedIntent
        // MainActivity is set up with the widget's saved Intent and must hand over to
        // DiaryListActivity.
        val home = Robolectric.buildActivity(MainActivity::class.java, widgetDiary).setup().get()
        return next(home, DiaryListActivity::class.java)
    }

    @Test
    fun diaryWidgetOpensTodaysDiaryInTheList() {
        val text = "widget morning " + System.nanoTime()
        val list = listFromDiaryWidget(text)
        idleUntil("the list shows today's diary") { rowWith(list, text) != null }
    }

    /** A to-do box tapped in the list, where the diary shows read-only, is ticked and saved with the diary. */
    @Test
    fun aTodoTickedInTheListIsSaved() {
        val text = "  water the plants " + System.nanoTime()
        // The one to-do spans content offsets 0 to 1, the first character of the text with its
        // leading spaces.
        val list = listFromDiaryWidget(text, "[{\"start\":0,\"end\":1}]")
        var row: View? = null
        idleUntil("the list shows the diary") { rowWith(list, text).also { row = it } != null }
        val field = all(DiaryView::class.java, row!!).single().binding.etContent
        // x is the middle of that first character; for example, with offsets at 0 and 20 px, x is
        // the left padding plus 10.
        val x = field.totalPaddingLeft + (field.layout.getPrimaryHorizontal(0) + field.layout.getPrimaryHorizontal(1)) / 2
        val y = field.totalPaddingTop + field.layout.getLineBottom(0) / 2f
        // A DOWN then an UP at the same point, both at time 0, is delivered straight to the field
        // as a tap.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) field.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        // The record is read back from storage, so the check covers what was saved and not only
        // what is on screen.
        val saved = DiaryQueries.getDiaryBox().all.single { it.content == text }
        assertTrue(saved.todoList.single().isChecked)
    }

    /** Share a diary as an image: the row's menu, "share", hands a PNG of the diary to the system share sheet. */
    @Test
    fun aDiarySharesAsAnImage() {
        val text = "sunset over the bay " + System.nanoTime()
        val list = listFromDiaryWidget(text)
        var row: View? = null
        idleUntil("the list shows the diary") { rowWith(list, text).also { row = it } != null }
        LoginSteps.touch(word(row!!, "More"))
        val menu = ShadowDialog.getLatestDialog() as ItemListDialog
        // The main looper is idled so the menu's list is bound before its texts are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Edit", "Share", "Sync now"), texts(menu.binding.recyclerView))
        // Position 1 is Share, as the list asserted above shows.
        menu.binding.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        var chooser: Intent? = null
        // nextStartedActivity consumes the recorded intent, so it is kept in chooser once seen.
        idleUntil("the share sheet opens") { shadowOf(list).nextStartedActivity?.also { chooser = it } != null }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        val send = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("image/png", send.type)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // Decoding through the content resolver checks that the shared URI can be opened and holds
        // a bitmap with a size.
        val png = app.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
        assertTrue(png.width > 0 && png.height > 0)
    }

    /** A row's Who can see word opens the visibility picker, and the diary keeps the pick; the row opens no page. */
    @Test
    fun aRowsWhoCanSeeSharesTheDiaryWithFriends() {
        val text = "kite festival " + System.nanoTime()
        val list = listFromDiaryWidget(text)
        var row: View? = null
        idleUntil("the list shows the diary") { rowWith(list, text).also { row = it } != null }
        LoginSteps.touch(word(row!!, "Who can see"))
        val picker = WorldTest.shown(list, PermissionDialog::class.java)
        LoginSteps.touch(word(picker, "Share with friends"))
        LoginSteps.touch(word(picker, "Confirm"))
        // The stored accessPermission is polled until Confirm has saved the friends choice as 2.
        idleUntil("the diary is shared with friends") { DiaryQueries.getDiaryBox().all.single { it.content == text }.accessPermission == 2 }
        // nextStartedActivity is null only when the list started no activity.
        assertNull("no page opened", shadowOf(list).nextStartedActivity)
    }

    /** The shared picture shows the diary's title: letters, not the bar's plain colour, in the title bar. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aSharedDiaryPictureHoldsItsTitle() {
        val list = listFromDiaryWidget("a swim at the lido " + System.nanoTime(), title = "Lido")
        var row: View? = null
        // Finding the row by its title also requires the title to show in the list.
        idleUntil("the list shows the diary") { rowWith(list, "Lido").also { row = it } != null }
        LoginSteps.touch(word(row!!, "More"))
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as ItemListDialog).binding.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        var chooser: Intent? = null
        idleUntil("the share sheet opens") { shadowOf(list).nextStartedActivity?.also { chooser = it } != null }
        val uri = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        val png = app.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
        // The bar's rows: purple at a third of the width, left of the letters; then its middle third's colours.
        val third = png.width / 3
        // A row of the picture counts as bar when its pixel a third of the way across is purple:
        // blue above 150, green below 100.
        val rows = (0 until png.height).filter { png.getPixel(third, it).let { c -> Color.blue(c) > 150 && Color.green(c) < 100 } }
        // All pixels of the bar's middle third are gathered across those rows.
        val bar = rows.flatMap { y -> (third until 2 * third).map { png.getPixel(it, y) } }
        // A plain bar gives few distinct colours, while anti-aliased letters blend many, so more
        // than 10 bar rows and more than 20 colours show that the title was drawn.
        assertTrue("the title's letters are drawn", rows.size > 10 && bar.toSet().size > 20)
    }
}
