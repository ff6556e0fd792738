/*
 * Drives the diary export screen end to end under Robolectric with native graphics and PDF
 * shadows, against a started backend and a signed-in user. The private write helper plants diaries
 * on last month's wall through the mood panel and the editor. previewAndSave then waits for the
 * export preview and answers the create-document request with a temp file. It reads the saved PDF
 * back with OpenPDF to check the page count and that the first page's image is not a flat fill.
 * Each test reaches the export screen from home's button4 through settings and picks a period on
 * the label's picker dialog.
 */
package emmo.diary.app.activity.setting

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.HomeWallpaperBinding
import app.binding.NumberPickerDialogBinding
import app.binding.PageListBinding
import com.lowagie.text.pdf.PRStream
import com.lowagie.text.pdf.PdfName
import com.lowagie.text.pdf.PdfReader
import emmo.diary.app.LoginSteps
import emmo.diary.app.R
import emmo.diary.app.ShadowPdfDocument
import emmo.diary.app.ShadowPdfRenderer
import emmo.diary.app.StartTest
import emmo.diary.app.activity.MainActivity
import emmo.diary.app.activity.diary.Browse.all
import emmo.diary.app.activity.diary.Browse.app
import emmo.diary.app.activity.diary.Browse.idleUntil
import emmo.diary.app.activity.diary.Browse.next
import emmo.diary.app.activity.diary.DiaryEditActivity
import emmo.diary.app.view.MonthDiaryView
import emmo.diary.app.view.circlemenu.CircleMenu
import emmo.diary.app.view.dialog.DatePeriodDialog
import emmo.diary.app.view.dialog.ItemListDialog
import emmo.diary.app.view.dialog.MessageDialog
import java.io.File
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** Diary export: settings → export draws a period's diaries (or all of them) into a PDF, previews its pages, saves it to a picked file and shares it. */
@RunWith(StartTest.Runner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowPdfDocument::class, ShadowPdfRenderer::class, ShadowPdfRenderer.ShadowPage::class])
class DiaryExportTest {
    @After
    fun reset() = LoginSteps.forget()

    /** Home's wall, moved to last month: its [day]th opens the emoji panel, whose first mood opens the editor; [text] (and [title]) typed and saved. */
    private fun write(home: MainActivity, day: Int, text: String, title: String? = null) {
        // Last month by the device clock; its YEAR and 0-based MONTH are matched directly against
        // each cell's month, so that field is compared as the same 0-based value.
        val month = Calendar.getInstance().apply { add(Calendar.MONTH, -1) }
        var cell: View? = null
        // Polled: each round scrolls the wall to position 1, then searches every MonthDiaryView on
        // screen for the cell of that day and month; a cell's view exists only once its day list
        // has bound it.
        idleUntil("last month's day is on the wall") {
            (home.bindingHolder.binding as HomeWallpaperBinding).recyclerView.scrollToPosition(1)
            cell = all(MonthDiaryView::class.java, home.window.decorView).firstNotNullOfOrNull { wall ->
                val index = wall.cells.indexOfFirst { it.day == day && it.month.year == month.get(Calendar.YEAR) && it.month.month == month.get(Calendar.MONTH) }
                if (index < 0) null else all(RecyclerView::class.java, wall).firstNotNullOfOrNull { days ->
                    days.findViewHolderForAdapterPosition(index)?.itemView ?: null.also { days.scrollToPosition(index) }
                }
            }
            cell != null
        }
        // Touching the day opens the emoji panel; a CircleMenu counts only once it has children,
        // the moods, and the first one opens the editor.
        cell!!.performClick()
        var menu: CircleMenu? = null
        idleUntil("the panel shows moods") { menu = all(CircleMenu::class.java, home.window.decorView).firstOrNull { it.childCount > 0 }; menu != null }
        menu!!.getChildAt(0).performClick()
        // next takes the activity the home just started; the editor's save is the title bar's
        // right icon, and the wait ends once the editor is finishing.
        val editor = next(home, DiaryEditActivity::class.java)
        editor.bindingHolder.get().diaryView.contentEditText.setText(text)
        title?.let { editor.bindingHolder.get().diaryView.titleEditText.setText(it) }
        editor.bindingHolder.get().titleBar.findViewById<View>(R.id.ivRightIcon).performClick()
        idleUntil("the editor saves and closes") { editor.isFinishing }
    }

    /** Waits for the preview, then saves it through "Save PDF" to a picked file, read back with OpenPDF; returns its page count. */
    private fun previewAndSave(screen: DiaryExportActivity): Int {
        val b = screen.bindingHolder.binding as PageListBinding
        // The preview is ready when the list is shown with at least one page; the title bar then
        // reads the done title.
        idleUntil("the preview shows") { b.listView.isShown && (b.listView.adapter?.itemCount ?: 0) > 0 }
        assertEquals(app.getString(R.string.export_done_title), b.titleBar.title)
        // The temp file is what the document picker hands back: the export button must ask for
        // ACTION_CREATE_DOCUMENT, and the result returns this file's Uri.
        val picked = File.createTempFile("diaries", ".pdf")
        b.exportButton.performClick()
        val asked = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, asked.intent.action)
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        // Read as ISO-8859-1 so every byte maps to one char; a PDF ends with the %%EOF marker, so
        // seeing it after trimming trailing whitespace means the writer has finished.
        idleUntil("the PDF is saved") { picked.readText(Charsets.ISO_8859_1).trimEnd().endsWith("%%EOF") }
        val reader = PdfReader(picked.path)
        // The preview holds one item per saved page.
        assertEquals("the preview lists the saved pages", reader.numberOfPages, b.listView.adapter!!.itemCount)
        // Takes page 1's XObject resources and the stream of their first entry, the page's image,
        // and requires more than one distinct byte value in it, so the page is not one flat fill.
        val resources = reader.getPageN(1).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT)
        val image = PdfReader.getStreamBytes(reader.getPdfObject(resources.getAsIndirectObject(resources.keys.first()).number) as PRStream)
        assertTrue("the first page is not blank", image.toSet().size > 1)
        // The reader is closed after its page count is taken.
        return reader.numberOfPages.also { reader.close() }
    }

    @Test
    fun aMonthsDiariesArePreviewedSavedAndSharedAMonthWithoutHasNoneAndAllGoTheSameWay() {
        // Backend up, then sign-in and two diaries planted on days 1 and 2 of last month.
        backend.BackendServer.start()
        val home = LoginSteps.signIn()
        write(home, 1, "a walk by the river")
        write(home, 2, "rain all day, tea and a book")
        (home.bindingHolder.binding as HomeWallpaperBinding).button4.performClick()
        // The Export word is scrolled into view before it is touched, so the touch lands on the
        // visible view.
        val settings = next(home, SettingsActivity::class.java)
        val word = all(android.widget.TextView::class.java, settings.window.decorView).single { it.text.toString() == "Export" }
        word.requestRectangleOnScreen(android.graphics.Rect(0, 0, word.width, word.height), true)
        LoginSteps.touch(word)
        val screen = next(settings, DiaryExportActivity::class.java)
        val b = screen.bindingHolder.binding as PageListBinding

        // This month holds no diary: the app says so, and nothing can be exported.
        idleUntil("this month is counted") { b.countText.text.toString() == app.getString(R.string.export_count_none) }
        assertFalse(b.exportButton.isEnabled)

        // Last month, picked on the period label, counted; exported, previewed, saved and shared.
        val last = Calendar.getInstance().apply { add(Calendar.MONTH, -1) }
        // cancelButton is the period label; it opens a month picker kept in exportDisposable,
        // where picker2 takes the year and picker1 the month 1 to 12, so Calendar's 0-based MONTH
        // gets +1 (June, 5, is set as 6); button2 confirms.
        b.cancelButton.performClick()
        val picker = screen.exportDisposable!!.binding as NumberPickerDialogBinding
        picker.picker2.value = last.get(Calendar.YEAR)
        picker.picker1.value = last.get(Calendar.MONTH) + 1
        picker.button2.performClick()
        // Both diaries are counted for last month; confirmButton then starts the export.
        idleUntil("last month's diaries are counted") { b.countText.text.toString() == app.getString(R.string.export_count, 2) }
        b.confirmButton.performClick()
        // Each diary makes at least one page, so two diaries give at least 2.
        assertTrue("a page a diary at least", previewAndSave(screen) >= 2)
        // "Select month", touched by its word, lists the months; the pick scrolls the preview back to the month's first page.
        idleUntil("the preview scrolls down") { b.listView.scrollBy(0, 300); b.listView.computeVerticalScrollOffset() > 0 }
        LoginSteps.touch(all(TextView::class.java, b.root).single { it.text.toString() == "Select month" })
        // The month list is the latest dialog; idling the main looper lets its list bind before
        // row 0 is touched.
        val months = ShadowDialog.getLatestDialog() as ItemListDialog
        shadowOf(Looper.getMainLooper()).idle()
        LoginSteps.touch(months.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView)
        // Picking the first listed month brings the preview back to offset 0.
        assertEquals(0, b.listView.computeVerticalScrollOffset())
        b.shareButton.performClick()
        // Share starts an intent carrying the send intent in EXTRA_INTENT; that one must be typed
        // as PDF, and its EXTRA_STREAM must open to non-empty bytes.
        val send = shadowOf(screen).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("application/pdf", send.type)
        assertTrue(app.contentResolver.openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!)!!.use { it.readBytes() }.isNotEmpty())

        // Back on the period page, "Export all" goes the same way.
        screen.onBackPressedDispatcher.onBackPressed()
        assertTrue(b.scrollView.isShown && !b.listView.isShown && "Select month" !in all(TextView::class.java, b.root).filter { it.isShown }.map { it.text.toString() })
        b.exportAllButton.performClick()
        // Export all asks first in a single MessageDialog; its Start export word is touched only
        // once it is laid out, with width > 0.
        val start = all(TextView::class.java, all(MessageDialog::class.java, screen.window.decorView).single()).single { it.text.toString() == "Start export" }
        idleUntil("the dialog shows") { start.width > 0 }
        LoginSteps.touch(start)
        // Every diary of the account is exported, at least the two written above.
        assertTrue(previewAndSave(screen) >= 2)
    }

    /** The saved PDF's page, previewed, shows its diary's title: letters, not the bar's plain colour, in the title bar (140 to 170 dp below the 12 dp margin). */
    @Test
    fun aMonthsExportedPdfPageHoldsItsDiarysTitle() {
        backend.BackendServer.start()
        val home = LoginSteps.signIn()
        // One diary with a title on day 3 of last month, then the same way into export and the
        // same month pick as above.
        write(home, 3, "forms and stamps", "Paperwork")
        (home.bindingHolder.binding as HomeWallpaperBinding).button4.performClick()
        val settings = next(home, SettingsActivity::class.java)
        val word = all(android.widget.TextView::class.java, settings.window.decorView).single { it.text.toString() == "Export" }
        word.requestRectangleOnScreen(android.graphics.Rect(0, 0, word.width, word.height), true)
        LoginSteps.touch(word)
        val screen = next(settings, DiaryExportActivity::class.java)
        val b = screen.bindingHolder.binding as PageListBinding
        val last = Calendar.getInstance().apply { add(Calendar.MONTH, -1) }
        b.cancelButton.performClick()
        val picker = screen.exportDisposable!!.binding as NumberPickerDialogBinding
        picker.picker2.value = last.get(Calendar.YEAR)
        picker.picker1.value = last.get(Calendar.MONTH) + 1
        picker.button2.performClick()
        // The count as the app renders it for one diary.
        idleUntil("last month's diary is counted") { b.countText.text.toString() == "Diaries: 1" }
        b.confirmButton.performClick()
        // One diary makes exactly one page here.
        assertEquals(1, previewAndSave(screen))
        var page: Bitmap? = null
        // Polls until the first list child is an ImageView holding a bitmap, the rendered page.
        idleUntil("the page is previewed") { page = ((b.listView.getChildAt(0) as? ImageView)?.drawable as? BitmapDrawable)?.bitmap; page != null }
        // Samples the middle third: third is a third of the width (a 900 px page gives 300), and
        // getPixels copies 20 rows of that width from x = third, y = 157, into 300 × 20 = 6000
        // ints.
        val third = page!!.width / 3
        val bar = IntArray(third * 20).also { page!!.getPixels(it, 0, third, third, 157, third, 20) }
        // A plain bar gives few colours; more than 20 distinct values means more than the bar's
        // fill was drawn there.
        assertTrue("the title's letters are drawn", bar.toSet().size > 20)
    }

    /** The period label opens the picker at each touch in one visit; the picker starts at the last pick and the label shows each pick. */
    @Test
    fun thePeriodIsPickedAgainInOneVisit() {
        // No diary is needed here; only the period label is exercised.
        backend.BackendServer.start()
        val home = LoginSteps.signIn()
        (home.bindingHolder.binding as HomeWallpaperBinding).button4.performClick()
        val settings = next(home, SettingsActivity::class.java)
        val word = all(android.widget.TextView::class.java, settings.window.decorView).single { it.text.toString() == "Export" }
        word.requestRectangleOnScreen(android.graphics.Rect(0, 0, word.width, word.height), true)
        LoginSteps.touch(word)
        val screen = next(settings, DiaryExportActivity::class.java)
        val label = (screen.bindingHolder.binding as PageListBinding).cancelButton
        var last: Int? = null
        // Two picks in one visit: month 5 of 2023 must read May 2023 and month 11 of 2021 November
        // 2021, so picker1's value is the month 1 to 12.
        for ((year, month, word) in listOf(Triple(2023, 5, "May 2023"), Triple(2021, 11, "November 2021"))) {
            LoginSteps.touch(label)
            // Each touch must bring up a DatePeriodDialog; only the one showing is taken among
            // those in the view tree.
            val picker = all(DatePeriodDialog::class.java, screen.window.decorView).single { it.isShowing }.binding
            // From the second pass on, the year wheel must start at the year picked before, 2023.
            last?.let { assertEquals("the picker starts at the last pick", it, picker.picker2.value) }
            picker.picker2.value = year
            picker.picker1.value = month
            LoginSteps.touch(picker.button2)
            idleUntil("the label shows $word") { label.text.toString() == word }
            last = year
        }
    }
}
