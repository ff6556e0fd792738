/*
 * Saves two diaries with coordinates and one without, reopens home, and follows the planets button
 * to the map tab. Success is judged by pixels: the map view is drawn into a bitmap, and the pixel
 * at each placed diary's projected position must equal the centre pixel of that diary's mood
 * picture. The map fragment's markers must then be exactly the two placed diaries. Native graphics
 * mode is set on the class so drawing produces real pixels.
 */
package emmo.diary.app.activity

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import app.binding.HomeWallpaperBinding
import app.db.schema.DiaryQueries
import app.diary.ui3.LocationMapFragment
import emmo.diary.app.LoginSteps
import emmo.diary.app.R
import emmo.diary.app.StartTest
import emmo.diary.app.activity.diary.Browse
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.util.EmjUtil
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** The planets' map tab: each diary that carries a place (as one synced from a phone with a location does) shows its mood picture there. */
@RunWith(StartTest.Runner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlanetMapTest {
    @After
    fun reset() = LoginSteps.forget()

    @Test
    fun placedDiariesShowTheirPicturesAtTheirPlaces() {
        Browse.home()
        val harbour = Diary(content = "harbour walk " + System.nanoTime(), emjPath = "0", latitude = 31.23, longitude = 121.47)
        val bridge = Diary(content = "old bridge " + System.nanoTime(), emjPath = "2", latitude = 48.85, longitude = 2.35)
        assertTrue(DiaryQueries.save(harbour))
        assertTrue(DiaryQueries.save(bridge))
        // A diary with no coordinates, which must not become a marker.
        assertTrue(DiaryQueries.save(Diary(content = "at home", emjPath = "1")))
        val home = Browse.reopenHome()
        (home.bindingHolder.binding as HomeWallpaperBinding).button5.performClick()
        val planets = Browse.next(home, PlanetActivity::class.java)
        // The second tab (the universe is the first).
        val mapTab = Browse.all(TextView::class.java, planets.bindingHolder.get().tabs).filter { it.id == R.id.tabText }[1]
        assertEquals(planets.getString(2131952732), mapTab.text.toString())
        // The click listener sits on an ancestor of the label, so the walk up the parents clicks
        // the first view that has one.
        generateSequence<View>(mapTab) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        var map: LocationMapFragment? = null
        // Each diary's mood picture, as the user sees the map.
        fun shownAtItsPlace(diary: Diary): Boolean {
            // Until the fragment exists and its map view has a width, the check answers false and
            // polling goes on.
            val view = map?.binding?.mapView?.takeIf { it.width > 0 } ?: return false
            val screen = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
            // The mood picture depends on the month of the diary's date, so it is found with that
            // month.
            val month = Calendar.getInstance().apply { timeInMillis = diary.date }.get(Calendar.MONTH)
            val picture = BitmapFactory.decodeResource(planets.resources, EmjUtil.getEmjImgInArray(planets, diary.emjPath!!.toInt(), month))
            // Longitude -180..180 spans the width and latitude 90..-90 the height: 121.47 on a
            // 1000 px view gives x = 301.47 / 360 * 1000 = 837, and 31.23 on 500 px gives y =
            // 58.77 / 180 * 500 = 163.
            val x = ((diary.longitude + 180) / 360 * view.width).toInt()
            val y = ((90 - diary.latitude) / 180 * view.height).toInt()
            // A single pixel is compared, so the test passes only when the picture's centre colour
            // lands exactly on the place's pixel.
            return screen.getPixel(x, y) == picture.getPixel(picture.width / 2, picture.height / 2)
        }
        Browse.idleUntil("the map shows both placed diaries' pictures") {
            // The fragment is looked up again on every try, since the tab creates it after the
            // click.
            map = planets.supportFragmentManager.fragments.filterIsInstance<LocationMapFragment>().firstOrNull()
            shownAtItsPlace(harbour) && shownAtItsPlace(bridge)
        }
        // Compared as sets, so marker order does not matter, while the diary without a place must
        // be absent.
        assertEquals(setOf(harbour.content, bridge.content), map!!.markers.map { it.diary.content }.toSet())
    }
}
