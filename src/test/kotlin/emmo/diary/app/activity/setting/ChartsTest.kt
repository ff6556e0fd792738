/*
 * Robolectric tests for the mood charts, with PDF output shadowed by ShadowPdfDocument. write
 * picks the first mood on the emoji panel, types text and saves it in the editor. charts opens the
 * charts screen from settings once the app's membership flag matches what the test expects. The
 * tests compare the month's counts with the diaries written, move back a year on the wheel, export
 * the month as a PDF, check the day count in last month's summary, and check that a free user's
 * chart row is hidden. Sign-in state is cleared after each test.
 */
package emmo.diary.app.activity.setting

import android.content.Intent
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.AppBootstrap
import app.binding.DatePickerBinding3
import app.binding.HomeWallpaperBinding
import app.binding.MonthlyMoodBinding
import app.binding.ProfileBinding
import com.lowagie.text.pdf.PdfReader
import emmo.diary.app.LoginSteps
import emmo.diary.app.R
import emmo.diary.app.ShadowPdfDocument
import emmo.diary.app.StartTest
import emmo.diary.app.activity.MainActivity
import emmo.diary.app.activity.diary.Browse.all
import emmo.diary.app.activity.diary.Browse.app
import emmo.diary.app.activity.diary.Browse.idleUntil
import emmo.diary.app.activity.diary.Browse.next
import emmo.diary.app.activity.diary.DiaryEditActivity
import emmo.diary.app.view.MonthDiaryView
import emmo.diary.app.view.circlemenu.CircleMenu
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Mood statistics: the settings' chart row opens the month's figures, counted from the diaries the editor saved; a month picked on the wheel shows its own, and its PDF is shared; a free user is sent to membership. */
@RunWith(StartTest.Runner::class)
@Config(shadows = [ShadowPdfDocument::class])
class ChartsTest {
    /**
     * Clearing login state after each test keeps a signed-in or member user from leaking into the
     * next test.
     */
    @After
    fun reset() = LoginSteps.forget()

    /** On [screen] showing the emoji panel: its first mood, then [text] typed in the editor and saved. */
    private fun write(screen: MainActivity, text: String) {
        var menu: CircleMenu? = null
        // The menu is held in a var because the lambda assigns it; the wait ends once a CircleMenu
        // has children, meaning the moods have loaded.
        idleUntil("the panel shows moods") { menu = all(CircleMenu::class.java, screen.window.decorView).firstOrNull { it.childCount > 0 }; menu != null }
        menu!!.getChildAt(0).performClick()
        val editor = next(screen, DiaryEditActivity::class.java)
        editor.bindingHolder.get().diaryView.contentEditText.setText(text)
        // The title bar's right icon saves the diary; the editor finishing shows that the save
        // went through.
        editor.bindingHolder.get().titleBar.findViewById<View>(R.id.ivRightIcon).performClick()
        idleUntil("the editor saves and closes") { editor.isFinishing }
    }

    /** Home's settings button, then the settings' chart row; the settings fetch the user's profile first. */
    private fun charts(home: MainActivity, member: Boolean): ChartsActivity {
        (home.bindingHolder.binding as HomeWallpaperBinding).button4.performClick()
        val settings = next(home, SettingsActivity::class.java)
        // The settings fetch the profile asynchronously, so the wait holds until isVip equals
        // member before the row is looked for.
        idleUntil("the settings read the membership") { AppBootstrap.isVip() == member }
        // Its word, touched where the screen shows it.
        val word = all(android.widget.TextView::class.java, settings.window.decorView).single { it.text.toString() == "Charts" }
        // Each poll advances the main looper by 50 ms until the label is shown and has a width;
        // the rectangle request then scrolls it into view before LoginSteps.touch.
        idleUntil("the chart's word shows") { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); word.isShown && word.width > 0 }
        word.requestRectangleOnScreen(android.graphics.Rect(0, 0, word.width, word.height), true)
        LoginSteps.touch(word)
        return next(settings, ChartsActivity::class.java)
    }

    @Test
    fun theMonthsFiguresCountTheDiariesWritten() {
        val phone = LoginSteps.newPhone()
        backend.BackendServer.start()
        val home = LoginSteps.signIn(phone)
        (home.bindingHolder.binding as HomeWallpaperBinding).button1.performClick()
        write(home, "sunny day")

        // Membership is granted on the backend before the settings open, so the profile fetch
        // reads it.
        backend.BackendServer.grantMembership(phone)
        val charts = charts(home, member = true)
        val figures = charts.bindingHolder.binding as MonthlyMoodBinding
        idleUntil("the month's figures show") { figures.textView3339.text.isNotEmpty() }
        // "sunny day" is one diary of 9 characters, the space included.
        assertEquals("diaries", "1", figures.textView3339.text.toString())
        assertEquals("characters written", "9", figures.textView3342.text.toString())
        assertEquals(View.GONE, figures.frameContainer.visibility)

        // The month's title opens the month wheel: a year back, picked, the charts move there and its figures change.
        val month = figures.monthText.text.toString()
        figures.monthText.performClick()
        val wheel = (charts.dateWheelDialog!!.binding as DatePickerBinding3).dateWheel.yearWheelView
        idleUntil("the wheel is laid out") { wheel.height > 0 }
        // A synthetic drag goes down at the wheel's centre, then moves and lifts a fifth of its
        // height lower; with a 500 px wheel that is 100 px. The test expects this to land on the
        // previous year.
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to wheel.height / 5f, MotionEvent.ACTION_UP to wheel.height / 5f)) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, wheel.width / 2f, wheel.height / 2f + y, 0))
        }
        LoginSteps.touch(all(TextView::class.java, charts.dateWheelDialog!!.binding.root).single { it.text.toString() == "Confirm" })
        // Nothing was written a year back, so the count dropping to 0 marks the switch.
        idleUntil("last year's figures show") { figures.textView3339.text.toString() == "0" }
        assertTrue(figures.monthText.text.toString(), figures.monthText.text.toString() != month && figures.monthText.text.contains((Calendar.getInstance().get(Calendar.YEAR) - 1).toString()))

        // Its month PDF is written and handed to the share sheet.
        figures.exportButton.performClick()
        // The started activity is a chooser whose EXTRA_INTENT holds the send intent; the typed
        // getParcelableExtra overload needs API 33.
        val send = shadowOf(charts).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("application/pdf", send.type)
        // The shared URI is opened through the content resolver and parsed with PdfReader, which
        // must find exactly one page.
        assertEquals(1, PdfReader(app.contentResolver.openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!)).numberOfPages)
    }

    /** Diaries on two days of last month: that month's summary line counts the days recorded, and says so. */
    @Test
    fun theSummaryCountsTheDaysRecorded() {
        val phone = LoginSteps.newPhone()
        backend.BackendServer.start()
        val home = LoginSteps.signIn(phone)
        // add rolls January back to December of the previous year, and the cells are matched on
        // both month and year.
        val last = Calendar.getInstance().apply { add(Calendar.MONTH, -1) }
        // Last month's wall on home: its 1st and 2nd open the emoji panel on that day.
        for (day in 1..2) {
            var cell: View? = null
            idleUntil("last month's day $day shows") {
                (home.bindingHolder.binding as HomeWallpaperBinding).recyclerView.scrollToPosition(1)
                cell = all(MonthDiaryView::class.java, home.window.decorView).firstNotNullOfOrNull { wall ->
                    val index = wall.cells.indexOfFirst { it.day == day && it.month.month == last.get(Calendar.MONTH) && it.month.year == last.get(Calendar.YEAR) }
                    // If the day's row is not bound yet, the inner list is scrolled to it and null
                    // is returned, so the next poll retries.
                    if (index < 0) null else all(RecyclerView::class.java, wall).firstNotNullOfOrNull { days -> days.findViewHolderForAdapterPosition(index)?.itemView ?: null.also { days.scrollToPosition(index) } }
                }
                cell != null
            }
            cell!!.performClick()
            write(home, "day $day")
        }
        backend.BackendServer.grantMembership(phone)
        val charts = charts(home, member = true)
        val figures = charts.bindingHolder.binding as MonthlyMoodBinding
        // The charts open on the current month, so "Previous month" moves them to the month the
        // diaries were written in.
        LoginSteps.touch(all(android.widget.TextView::class.java, charts.window.decorView).single { it.text.toString() == "Previous month" })
        idleUntil("last month's figures show") { figures.textView3339.text.toString() == "2" && figures.textviewMonthMoodTitle.text.isNotEmpty() }
        // Only the first line of the title is compared.
        assertEquals("2 days recorded. Here's a look at your mood this month.", figures.textviewMonthMoodTitle.text.lines().first())
    }

    @Test
    fun aFreeUserHasNoChartRow() {
        backend.BackendServer.start()
        // This user gets no membership grant, so the settings read a free profile.
        val home = LoginSteps.signIn()
        (home.bindingHolder.binding as HomeWallpaperBinding).button4.performClick()
        val profile = next(home, SettingsActivity::class.java).bindingHolder.get() as ProfileBinding
        // A filled textView2 shows that the profile has arrived, so the row's visibility is final.
        idleUntil("the settings show the profile") { profile.textView2.text.isNotEmpty() }
        assertEquals("icon and label", View.GONE, (profile.imageView4.parent as View).visibility)
    }
}
