/*
 * Saves a titled diary, opens home, clicks the planets button and builds PlanetActivity from the
 * started intent. It then polls the view tree for a PlanetView whose text is the title. A delayed
 * message on the main looper serves as a watchdog that throws if the virtual clock runs two
 * minutes ahead; it is removed in finally so it cannot fire in a later test. The planet's sign
 * must be the diary's date formatted as yyyy.MM.dd.
 */
package emmo.diary.app.activity

import android.app.Application
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import app.binding.HomeWallpaperBinding
import app.db.schema.DiaryQueries
import emmo.diary.app.StartTest
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.view.soulplanet.PlanetView
import emmo.diary.app.view.soulplanet.SoulPlanetsView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Home's planets button opens the planets screen, where a diary saved this year shows as a planet with its date and title. */
@RunWith(StartTest.Runner::class)
class PlanetsTest {

    /**
     * The JUnit timeout bounds real time, while the posted message below bounds Robolectric's
     * virtual time; both are 120 s.
     */
    @Test(timeout = 120_000)
    fun thisYearsDiaryShowsAsAPlanet() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // nanoTime makes the title unique, so only this diary's planet can match.
        val title = "moon walk " + System.nanoTime()
        val diary = Diary(title = title, content = "by the sea", emjPath = "3")
        assertTrue(DiaryQueries.save(diary))
        val home = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).addFlags(603979776)).setup().get()
        (home.bindingHolder.get() as HomeWallpaperBinding).button5.performClick()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(PlanetActivity::class.java.name, intent.component!!.className)
        // Each frame the screen asks for moves Robolectric's clock on; a screen that never settles
        // (a view re-posting itself or asking for layout forever) reaches this message and fails.
        val main = Handler(Looper.getMainLooper())
        main.postDelayed({ throw AssertionError("the planets screen never settles") }, 120_000)
        var planet: PlanetView? = null
        try {
            // Built inside the try, so the watchdog is removed even when setup throws.
            val planets = Robolectric.buildActivity(PlanetActivity::class.java, intent).setup().get()
            for (i in 0 until 1000) {
                shadowOf(Looper.getMainLooper()).idle()
                // Planets are the direct children of each SoulPlanetsView; the first whose
                // matchText equals the title is taken.
                planet = planetViews(planets.window.decorView).flatMap { v -> (0 until v.childCount).map { v.getChildAt(it) } }
                    .filterIsInstance<PlanetView>().firstOrNull { it.matchText == title }
                if (planet != null) break
                Thread.sleep(30)
            }
        } finally {
            // null removes every pending callback and message of this handler, which posted only
            // the watchdog.
            main.removeCallbacksAndMessages(null)
        }
        assertTrue("the diary is a planet", planet != null)
        // Locale.ENGLISH keeps the digits and separators fixed whatever the default locale is.
        assertEquals(SimpleDateFormat("yyyy.MM.dd", Locale.ENGLISH).format(Date(diary.date)), planet!!.sign)
    }

    /**
     * Depth-first walk that collects SoulPlanetsViews without searching inside them.
     */
    private fun planetViews(view: View): List<SoulPlanetsView> = when (view) {
        is SoulPlanetsView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { planetViews(view.getChildAt(it)) }
        else -> emptyList()
    }
}
