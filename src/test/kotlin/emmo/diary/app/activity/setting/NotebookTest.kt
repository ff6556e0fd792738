/*
 * Checks the notebook screen for a member. Each test saves diaries directly to the database,
 * grants membership on the backend and opens the notebook from settings once the app reads the
 * membership. The first test checks the order of the book's pages. The second walks the page-jump
 * dialog, the year wheel, the preview, the folded binding format, and the PDF compose and share,
 * reading the shared file back with OpenPDF.
 */
package emmo.diary.app.activity.setting

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.AppBootstrap
import app.binding.HomeWallpaperBinding
import app.codec.FoldState
import app.binding.PageEditorBinding
import app.db.schema.DiaryQueries
import com.lowagie.text.pdf.PdfReader
import emmo.diary.app.LoginSteps
import emmo.diary.app.R
import emmo.diary.app.ShadowPdfDocument
import emmo.diary.app.activity.diary.Browse
import emmo.diary.app.activity.diary.Browse.app
import emmo.diary.app.activity.diary.Browse.idleUntil
import emmo.diary.app.activity.diary.Browse.next
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.StartTest
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The notebook: settings → notebook lays the newest year's diaries out as a book (cover, pages, summary); its page counter jumps to a typed page; the year picked on the wheel (the older one) is built into a preview, bound in a fold format and made into the book's PDF, which is shared. */
@RunWith(StartTest.Runner::class)
@Config(shadows = [ShadowPdfDocument::class])
class NotebookTest {
    @After
    fun reset() = LoginSteps.forget()

    /** The book opens on its cover, then the year's summary, then the diary's page. */
    @Test
    fun theBookStartsWithItsCoverAndSummary() {
        val phone = LoginSteps.newPhone()
        backend.BackendServer.start()
        val home = LoginSteps.signIn(phone)
        backend.BackendServer.grantMembership(phone)
        // Saved straight to the database; nanoTime keeps the text unique, and the save must report
        // true.
        assertTrue(DiaryQueries.save(Diary(content = "a walk by the river " + System.nanoTime(), emjPath = "3")))
        (home.bindingHolder.get() as HomeWallpaperBinding).button4.performClick()
        val settings = next(home, SettingsActivity::class.java)
        // The notebook entry is touched only after the app sees the membership.
        idleUntil("the settings read the membership") { AppBootstrap.isVip() }
        val word = Browse.all(android.widget.TextView::class.java, settings.window.decorView).single { it.text.toString() == "Notebook" }
        word.requestRectangleOnScreen(android.graphics.Rect(0, 0, word.width, word.height), true)
        LoginSteps.touch(word)
        val notebook = next(settings, DiaryNotebookActivity::class.java)
        idleUntil("the book is laid out") { notebook.pageAdapter.itemCount > 0 }
        // Page classes in order: cover, summary, then the diary's content page.
        assertEquals(listOf("CoverPage", "SummaryPage", "ContentPage"), notebook.pageAdapter.notebook!!.pages.map { it::class.simpleName })
    }

    @Test
    fun theYearsBookOpensAtATypedPageRefusesOneOutsideItAndThePickedYearIsBoundFoldedAndShared() {
        val phone = LoginSteps.newPhone()
        backend.BackendServer.start()
        val home = LoginSteps.signIn(phone)
        backend.BackendServer.grantMembership(phone)
        assertTrue(DiaryQueries.save(Diary(content = "a walk by the river " + System.nanoTime(), emjPath = "3")))
        val lastYear = Calendar.getInstance().get(Calendar.YEAR) - 1
        // A second diary dated one year back, so two years hold diaries.
        assertTrue(DiaryQueries.save(Diary(date = Calendar.getInstance().apply { add(Calendar.YEAR, -1) }.timeInMillis, content = "snow", emjPath = "3")))
        (home.bindingHolder.get() as HomeWallpaperBinding).button4.performClick()
        val settings = next(home, SettingsActivity::class.java)
        idleUntil("the settings read the membership") { AppBootstrap.isVip() }
        val word = Browse.all(android.widget.TextView::class.java, settings.window.decorView).single { it.text.toString() == "Notebook" }
        word.requestRectangleOnScreen(android.graphics.Rect(0, 0, word.width, word.height), true)
        LoginSteps.touch(word)
        val notebook = next(settings, DiaryNotebookActivity::class.java)
        val b = notebook.bindingHolder.binding as PageEditorBinding
        idleUntil("the book is laid out") { notebook.pageAdapter.itemCount > 0 }
        // One page of text between the cover and the year's summary.
        val pages = notebook.pageAdapter.itemCount
        assertEquals(3, pages)

        // The counter shows the current page and the total, zero-padded: the first of 3 reads 01 /
        // 03.
        assertTrue(b.pageIndicatorText.isShown && b.pageIndicatorText.text.endsWith("01 / 03"))
        b.pageIndicatorText.performClick()
        idleUntil("the page dialog shows") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val field = Browse.all(EditText::class.java, dialog.window!!.decorView).single()
        // One past the end, 4 of 3, is refused: the dialog stays open and the field shows the
        // out-of-range message with the page count.
        field.setText((pages + 1).toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(dialog.isShowing)
        assertEquals(app.getString(R.string.notebook_page_out_of_range, pages), field.error.toString())

        // The last page, 3, is accepted: the dialog closes and the pager, counting from 0, moves
        // to item 2.
        field.setText(pages.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(pages - 1, b.viewPager.currentItem)

        // The year picked on the wheel (it opens on the older one) is built into a preview, then bound as a folded book.
        b.yearText.performClick()
        // Confirm is touched without turning the wheel, so the year it opens on, last year, is
        // kept.
        val confirm = Browse.all(TextView::class.java, notebook.dialog!!.binding.root).single { it.text.toString() == "Confirm" }
        idleUntil("the year wheel shows") { confirm.width > 0 }
        LoginSteps.touch(confirm)
        assertEquals(lastYear.toString(), b.yearText.text.toString())
        b.createPreviewButton.performClick()
        idleUntil("the preview is built") { b.previewPanel.isShown }
        b.startBindingButton.performClick()
        assertTrue(b.bindingPanel.isShown)
        // The format buttons sit in FoldState order, so FOLDED's ordinal is its child index; the
        // format label and the sheet status, which starts with the page count, follow the pick.
        b.formatContainer.getChildAt(FoldState.FOLDED.ordinal).performClick()
        assertEquals(app.getString(R.string.notebook_format_folded_label), b.formatLabelText.text.toString())
        assertTrue(b.sheetStatusText.text.startsWith("$pages pages · "))

        // The book's PDF is made of the picked year, and its share button shares it.
        b.composeButton.performClick()
        // Composing ends when the title bar shows the result title.
        idleUntil("the book is made") { b.titleBar.title == app.getString(R.string.result_title) }
        assertEquals(app.getString(R.string.notebook_action_share_pdf), b.savePdfButton.text.toString())
        assertEquals(app.getString(R.string.notebook_action_save_pdf), b.sharePdfButton.text.toString())
        // savePdfButton carries the share label here; clicking it starts an intent carrying the
        // send intent in EXTRA_INTENT.
        b.savePdfButton.performClick()
        val send = shadowOf(notebook).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val book = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The shared file's name starts with EMMO- and the picked year, and OpenPDF reads at least
        // one page from it.
        assertTrue(book.lastPathSegment!!, book.lastPathSegment!!.startsWith("EMMO-$lastYear-"))
        assertTrue(PdfReader(app.contentResolver.openInputStream(book)).numberOfPages > 0)
    }
}
