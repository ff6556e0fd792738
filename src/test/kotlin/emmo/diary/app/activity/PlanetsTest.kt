package emmo.diary.app.activity

import android.app.Application
import android.content.Intent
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
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Home's planets button opens the planets screen, where a diary saved this year shows as a planet with its date and title. */
@RunWith(StartTest.Runner::class)
class PlanetsTest {

    @Test(timeout = 120_000)
    fun thisYearsDiaryShowsAsAPlanet() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val title = "moon walk " + System.nanoTime()
        val diary = Diary(title = title, content = "by the sea", emjPath = "3")
        assertTrue(DiaryQueries.save(diary))
        val home = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).addFlags(603979776)).setup().get()
        (home.bindingHolder.get() as HomeWallpaperBinding).button5.performClick()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(PlanetActivity::class.java.name, intent.component!!.className)
        // Frames run only as the test steps the clock (a bounded number of steps), so a view that
        // keeps asking for frames or re-posts itself with a delay cannot hold the looper forever.
        ShadowChoreographer.setPaused(true)
        var planet: PlanetView? = null
        try {
            val planets = Robolectric.buildActivity(PlanetActivity::class.java, intent).setup().get()
            for (i in 0 until 200) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
                planet = planetViews(planets.window.decorView).flatMap { v -> (0 until v.childCount).map { v.getChildAt(it) } }
                    .filterIsInstance<PlanetView>().firstOrNull { it.matchText == title }
                if (planet != null) break
                Thread.sleep(20)
            }
        } finally {
            ShadowChoreographer.setPaused(false)
        }
        assertTrue("the diary is a planet", planet != null)
        assertEquals(SimpleDateFormat("yyyy.MM.dd", Locale.ENGLISH).format(Date(diary.date)), planet!!.sign)
    }

    private fun planetViews(view: View): List<SoulPlanetsView> = when (view) {
        is SoulPlanetsView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { planetViews(view.getChildAt(it)) }
        else -> emptyList()
    }
}
