package emmo.diary.app.activity.setting

import android.content.DialogInterface
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.binding.HomeWallpaperBinding
import app.binding.PageEditorBinding
import app.binding.ProfileBinding
import app.db.schema.DiaryQueries
import emmo.diary.app.R
import emmo.diary.app.activity.diary.Browse
import emmo.diary.app.activity.diary.Browse.app
import emmo.diary.app.activity.diary.Browse.idleUntil
import emmo.diary.app.activity.diary.Browse.next
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.StartTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog

/** The notebook: settings → notebook lays the year's diaries out as a book (cover, pages, summary); its page counter jumps to a typed page. */
@RunWith(StartTest.Runner::class)
class NotebookTest {

    @Test
    fun theBookOfTheYearOpensAtATypedPageAndRefusesOneOutsideIt() {
        val home = Browse.home()
        assertTrue(DiaryQueries.save(Diary(content = "a walk by the river " + System.nanoTime(), emjPath = "3")))
        (home.bindingHolder.get() as HomeWallpaperBinding).button4.performClick()
        val settings = next(home, SettingsActivity::class.java)
        (settings.bindingHolder.binding as ProfileBinding).imageView3.performClick()
        val notebook = next(settings, DiaryNotebookActivity::class.java)
        val b = notebook.bindingHolder.binding as PageEditorBinding
        idleUntil("the book is laid out") { notebook.pageAdapter.itemCount > 0 }
        // One page of text between the cover and the year's summary.
        val pages = notebook.pageAdapter.itemCount
        assertEquals(3, pages)

        b.pageIndicatorText.performClick()
        idleUntil("the page dialog shows") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val field = Browse.all(EditText::class.java, dialog.window!!.decorView).single()
        field.setText((pages + 1).toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(dialog.isShowing)
        assertEquals(app.getString(R.string.notebook_page_out_of_range, pages), field.error.toString())

        field.setText(pages.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(pages - 1, b.viewPager.currentItem)
    }
}
