package emmo.diary.app.activity

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.HomeWallpaperBinding
import emmo.diary.app.LoginSteps
import emmo.diary.app.R
import emmo.diary.app.StartTest
import emmo.diary.app.activity.diary.DiaryEditActivity
import emmo.diary.app.view.MonthDiaryView
import emmo.diary.app.view.circlemenu.CircleMenu
import emmo.diary.app.view.dialog.CornerRadiusDialog
import java.time.Duration
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Home's rate prompt: after three new diaries, home in front again asks for a rating; its Rate opens the app's page in the store, its Later closes it. */
@RunWith(StartTest.Runner::class)
class RatePromptTest {
    @After
    fun signOut() = LoginSteps.forget()

    private fun views(view: View): List<View> = listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /** Home's wall, moved to last month: its [day]th opens the emoji panel, whose first mood opens the editor; a line typed and saved. */
    private fun write(home: MainActivity, day: Int) {
        val month = Calendar.getInstance().apply { add(Calendar.MONTH, -1) }
        var cell: View? = null
        LoginSteps.idleUntil("last month's day is on the wall") {
            (home.bindingHolder.binding as HomeWallpaperBinding).recyclerView.scrollToPosition(1)
            cell = views(home.window.decorView).filterIsInstance<MonthDiaryView>().firstNotNullOfOrNull { wall ->
                val index = wall.cells.indexOfFirst { it.day == day && it.month.year == month.get(Calendar.YEAR) && it.month.month == month.get(Calendar.MONTH) }
                if (index < 0) null else views(wall).filterIsInstance<RecyclerView>().firstNotNullOfOrNull { days ->
                    days.findViewHolderForAdapterPosition(index)?.itemView ?: null.also { days.scrollToPosition(index) }
                }
            }
            cell != null
        }
        cell!!.performClick()
        var menu: CircleMenu? = null
        LoginSteps.idleUntil("the panel shows moods") { menu = views(home.window.decorView).filterIsInstance<CircleMenu>().firstOrNull { it.childCount > 0 }; menu != null }
        menu!!.getChildAt(0).performClick()
        val editor = LoginSteps.next<DiaryEditActivity>(home)
        editor.bindingHolder.get().diaryView.contentEditText.setText("day $day")
        editor.bindingHolder.get().titleBar.findViewById<View>(R.id.ivRightIcon).performClick()
        LoginSteps.idleUntil("the editor saves and closes") { editor.isFinishing }
    }

    /** Signed in, three new diaries, home in front again (its window focused as when it shows; its popup of the diary just written goes after two seconds): the rate prompt, read. */
    private fun prompt(): Pair<MainActivity, CornerRadiusDialog> {
        val home = LoginSteps.signIn()
        for (day in 1..3) write(home, day)
        val shown = Robolectric.buildActivity(MainActivity::class.java, Intent(home, MainActivity::class.java)).setup().windowFocusChanged(true).get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        var prompt: CornerRadiusDialog? = null
        LoginSteps.idleUntil("home asks for a rating") { prompt = views(shown.window.decorView).filterIsInstance<CornerRadiusDialog>().firstOrNull { it.isShown }; prompt != null }
        assertEquals(listOf(R.string.settings_row_rate, R.string.rate_app_message, R.string.rate_app_rate, R.string.rate_app_later).map(shown::getString),
            views(prompt!!).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() })
        return shown to prompt!!
    }

    @Test
    fun afterThreeNewDiariesRateOpensTheStorePageAndLaterCloses() {
        val (shown, prompt) = prompt()
        LoginSteps.touch(prompt.binding.rateButton)
        val store = shadowOf(shown).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store?.action)
        assertEquals(Uri.parse("market://details?id=${shown.packageName}"), store.data)
        LoginSteps.idleUntil("the prompt closes") { !prompt.isShown }

        // On a new install the prompt comes again; Later closes it, saying so, and opens no store page.
        LoginSteps.freshInstall()
        val (again, later) = prompt()
        LoginSteps.touch(later.binding.laterButton)
        LoginSteps.idleUntil("the prompt closes") { !later.isShown }
        assertEquals(again.getString(R.string.rate_app_later_toast), ShadowToast.getTextOfLatestToast())
        assertTrue(generateSequence { shadowOf(again).nextStartedActivity }.none { it.action == Intent.ACTION_VIEW })
    }
}
