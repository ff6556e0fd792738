package emmo.diary.app.activity.setting

import android.view.View
import app.AppBootstrap
import app.binding.HomeWallpaperBinding
import app.binding.MonthlyMoodBinding
import app.binding.ProfileBinding
import emmo.diary.app.LoginSteps
import emmo.diary.app.R
import emmo.diary.app.StartTest
import emmo.diary.app.activity.MainActivity
import emmo.diary.app.activity.diary.Browse.all
import emmo.diary.app.activity.diary.Browse.idleUntil
import emmo.diary.app.activity.diary.Browse.next
import emmo.diary.app.activity.diary.DiaryEditActivity
import emmo.diary.app.view.circlemenu.CircleMenu
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** Mood statistics: the settings' chart row opens the month's figures, counted from the diaries the editor saved; a free user is sent to membership. */
@RunWith(StartTest.Runner::class)
class ChartsTest {
    @After
    fun reset() = LoginSteps.forget()

    /** On [screen] showing the emoji panel: its first mood, then [text] typed in the editor and saved. */
    private fun write(screen: MainActivity, text: String) {
        var menu: CircleMenu? = null
        idleUntil("the panel shows moods") { menu = all(CircleMenu::class.java, screen.window.decorView).firstOrNull { it.childCount > 0 }; menu != null }
        menu!!.getChildAt(0).performClick()
        val editor = next(screen, DiaryEditActivity::class.java)
        editor.bindingHolder.get().diaryView.contentEditText.setText(text)
        editor.bindingHolder.get().titleBar.findViewById<View>(R.id.ivRightIcon).performClick()
        idleUntil("the editor saves and closes") { editor.isFinishing }
    }

    /** Home's settings button, then the settings' chart row; the settings fetch the user's profile first. */
    private fun charts(home: MainActivity, member: Boolean): ChartsActivity {
        (home.bindingHolder.binding as HomeWallpaperBinding).button4.performClick()
        val settings = next(home, SettingsActivity::class.java)
        idleUntil("the settings read the membership") { AppBootstrap.isVip() == member }
        (settings.bindingHolder.get() as ProfileBinding).imageView4.performClick()
        return next(settings, ChartsActivity::class.java)
    }

    @Test
    fun theMonthsFiguresCountTheDiariesWritten() {
        val phone = LoginSteps.newPhone()
        backend.BackendServer.start()
        val home = LoginSteps.signIn(phone)
        (home.bindingHolder.binding as HomeWallpaperBinding).button1.performClick()
        write(home, "sunny day")

        backend.BackendServer.grantMembership(phone)
        val charts = charts(home, member = true)
        val figures = charts.bindingHolder.binding as MonthlyMoodBinding
        idleUntil("the month's figures show") { figures.textView3339.text.isNotEmpty() }
        assertEquals("diaries", "1", figures.textView3339.text.toString())
        assertEquals("characters written", "9", figures.textView3342.text.toString())
        assertEquals(View.GONE, figures.frameContainer.visibility)
    }

    @Test
    fun aFreeUserIsSentToMembership() {
        backend.BackendServer.start()
        val charts = charts(LoginSteps.signIn(), member = false)
        val figures = charts.bindingHolder.binding as MonthlyMoodBinding
        assertEquals("the figures are covered", View.VISIBLE, figures.frameContainer.visibility)
        figures.frameContainer.performClick()
        assertEquals(VipActivity::class.java.name, shadowOf(charts).nextStartedActivity.component!!.className)
    }
}
