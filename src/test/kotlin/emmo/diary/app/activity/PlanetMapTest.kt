package emmo.diary.app.activity

import android.view.View
import android.widget.TextView
import app.binding.HomeWallpaperBinding
import app.db.schema.DiaryQueries
import app.diary.ui3.LocationMapFragment
import com.huawei.hms.maps.model.Marker
import emmo.diary.app.LoginSteps
import emmo.diary.app.R
import emmo.diary.app.StartTest
import emmo.diary.app.activity.diary.Browse
import emmo.diary.app.entity.db.Diary
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The planets' map tab: each diary that carries a place (as one synced from a phone with a location does) is a marker there. */
@RunWith(StartTest.Runner::class)
class PlanetMapTest {
    @After
    fun reset() = LoginSteps.forget()

    @Test
    fun aPlacedDiaryIsAMarkerOnTheMap() {
        Browse.home()
        val placed = Diary(content = "harbour walk " + System.nanoTime(), emjPath = "3", latitude = 31.23, longitude = 121.47)
        assertTrue(DiaryQueries.save(placed))
        assertTrue(DiaryQueries.save(Diary(content = "at home", emjPath = "2")))
        val home = Browse.reopenHome()
        (home.bindingHolder.binding as HomeWallpaperBinding).button5.performClick()
        val planets = Browse.next(home, PlanetActivity::class.java)
        // The second tab (the universe is the first).
        val mapTab = Browse.all(TextView::class.java, planets.bindingHolder.get().tabs).filter { it.id == R.id.tabText }[1]
        assertEquals(planets.getString(2131952732), mapTab.text.toString())
        generateSequence<View>(mapTab) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        var map: LocationMapFragment? = null
        Browse.idleUntil("the map shows the placed diary") {
            map = planets.supportFragmentManager.fragments.filterIsInstance<LocationMapFragment>().firstOrNull()
            map?.markers?.isNotEmpty() == true
        }
        val markers = map!!.markers.map { it as Marker }
        val marker = markers.first { (it.tag as Diary).content == placed.content }
        assertEquals(31.23, marker.position.latitude, 1e-9)
        assertEquals(121.47, marker.position.longitude, 1e-9)
        assertTrue("a diary with no place is no marker", markers.none { (it.tag as Diary).content == "at home" })
    }
}
