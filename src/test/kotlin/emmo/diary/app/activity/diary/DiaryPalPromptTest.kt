/*
 * Signs in, hatches a pal through the egg and loading screens, then opens the editor from a mood
 * on home's emoji panel and checks the pal's prompt bubble. Views are found by walking the view
 * tree with the private all helper. Each screen change is awaited with LoginSteps.idleUntil, and
 * the next activity is taken with LoginSteps.next from the one that started it.
 */
package emmo.diary.app.activity.diary

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.binding.HomeWallpaperBinding
import app.diary.prompt.DiaryPalPrompts
import app.sync2.None
import emmo.diary.app.LoginSteps
import emmo.diary.app.LoginSteps.idleUntil
import emmo.diary.app.LoginSteps.next
import emmo.diary.app.StartTest
import emmo.diary.app.activity.MainActivity
import emmo.diary.app.activity.pal.PalEggActivity
import emmo.diary.app.activity.pal.PalLoadingActivity
import emmo.diary.app.view.circlemenu.CircleMenu
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The user's pal sits in the editor; a tap on it asks a writing prompt in a bubble, a tap on the bubble closes it. */
@RunWith(StartTest.Runner::class)
class DiaryPalPromptTest {
    /**
     * JUnit runs this after every test, even a failing one.
     */
    @After
    fun forget() = LoginSteps.forget()

    /**
     * A depth-first search of the tree: a view that matches is returned without its children being
     * searched.
     */
    private fun <T : View> all(type: Class<T>, view: View): List<T> = when {
        type.isInstance(view) -> listOf(type.cast(view)!!)
        view is ViewGroup -> (0 until view.childCount).flatMap { all(type, view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun hatchPal(home: MainActivity) {
        // Hatching is only begun once the view model reports None for the pal.
        idleUntil("the home knows the user has no pal") { home.viewModel.palState.value is None }
        (home.bindingHolder.get() as HomeWallpaperBinding).panelFrame.performClick()
        val egg = next<PalEggActivity>(home)
        egg.bindingHolder.binding.container.performClick()
        val loading = next<PalLoadingActivity>(egg)
        // The hatching plays animations: the clock moves on while it waits.
        idleUntil("the pal is hatched") {
            // The loop ends as soon as the loading screen has started any activity; which one is
            // not checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(loading).peekNextStartedActivity() != null
        }
    }

    @Test
    fun thePalAsksAPromptInTheEditor() {
        val home = LoginSteps.signIn()
        hatchPal(home)
        val homeBinding = home.bindingHolder.get() as HomeWallpaperBinding
        homeBinding.button1.performClick()
        // CircleMenus can exist before they hold items, so the wait is for one with at least one
        // child.
        idleUntil("the panel shows moods") { all(CircleMenu::class.java, homeBinding.emojiPanel).any { it.childCount > 0 } }
        // The first child of the first non-empty menu is taken as the mood that opens the editor.
        all(CircleMenu::class.java, homeBinding.emojiPanel).first { it.childCount > 0 }.getChildAt(0).performClick()
        val editor = next<DiaryEditActivity>(home)
        val binding = editor.bindingHolder.get()
        idleUntil("the pal shows") { binding.diaryPal.isShown }
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Every known prompt is resolved to its text, so whichever one the pal asks will match.
        val prompts = DiaryPalPrompts.prompts.map { app.getString(it.textRes) }.toSet()
        binding.diaryPal.performClick()
        // singleOrNull gives null when no text or more than one matches, and either case fails the
        // next assertion.
        val bubble = all(TextView::class.java, binding.background).singleOrNull { it.text.toString() in prompts }
        assertTrue("a prompt shows", bubble != null)
        bubble!!.performClick()
        // After the tap, no view under the background may still show a prompt's text.
        assertEquals(0, all(TextView::class.java, binding.background).count { it.text.toString() in prompts })
    }
}
