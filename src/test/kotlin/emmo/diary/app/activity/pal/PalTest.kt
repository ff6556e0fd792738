package emmo.diary.app.activity.pal

import app.binding.HomeWallpaperBinding
import app.sync2.None
import emmo.diary.app.LoginSteps
import emmo.diary.app.LoginSteps.idleUntil
import emmo.diary.app.LoginSteps.next
import emmo.diary.app.StartTest
import emmo.diary.app.activity.MainActivity
import android.os.Looper
import java.time.Duration
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.sync2.ShowPal
import org.robolectric.Robolectric
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The pal: hatched from the home's pal panel. */
@RunWith(StartTest.Runner::class)
class PalTest {
    @After
    fun forget() = LoginSteps.forget()

    /** Waits while the clock moves on: the hatching plays animations. */
    private fun advanceUntil(what: String, done: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out: $what")
    }

    private fun palPanel(home: MainActivity) = (home.bindingHolder.get() as HomeWallpaperBinding).panelFrame

    /** From home's pal panel: the egg, tapped, hatches; the extract result shows the new pal. */
    private fun hatch(home: MainActivity): PalExtractResultActivity {
        idleUntil("the home knows the user has no pal") { home.viewModel.palState.value is None }
        palPanel(home).performClick()
        val egg = next<PalEggActivity>(home)
        egg.bindingHolder.binding.container.performClick()
        val loading = next<PalLoadingActivity>(egg)
        advanceUntil("the pal is hatched and shown") { shadowOf(loading).peekNextStartedActivity() != null }
        return next(loading)
    }

    @Test
    fun anEggHatchesThePal() {
        val result = hatch(LoginSteps.signIn())
        val rarity = mapOf("Sprout" to "N", "Comet" to "SR")
        assertEquals(rarity[result.pal!!.skin.name], result.bindingHolder.binding.firstText.text.toString())
        result.bindingHolder.binding.titleText.performClick()
        assertEquals(PalOnboardingActivity::class.java.name, shadowOf(result).nextStartedActivity.component!!.className)
    }

    @Test
    fun theFirstGuideLeadsIntoThePalsWorld() {
        hatch(LoginSteps.signIn())
        val home = Robolectric.buildActivity(MainActivity::class.java, Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java).addFlags(603979776)).setup().get()
        idleUntil("the home shows the pal") { home.viewModel.palState.value is ShowPal }
        palPanel(home).performClick()
        val guide = next<PalFirstGuideActivity>(home)
        repeat(3) { guide.binding.titleText.performClick(); advanceUntil("the page turns") { true } }
        val world = next<PalWorldActivity>(guide)
        advanceUntil("the world loads") { world.isReady }
    }
}
