/*
 * Opens RouterActivity with a VIEW intent. The diary link must finish the router, be stored under
 * "link" in the "notice_navigation" preferences, and start GreetingActivity. A link on another
 * host must store nothing and start nothing.
 */
package emmo.diary.app

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 4, first leg: an app link opened from outside is kept for the home screen and the app starts at its splash. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RouterActivityTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /**
     * setup() drives the activity through create, start and resume, so whatever onCreate decided
     * is already done.
     */
    private fun open(link: String) =
        Robolectric.buildActivity(RouterActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()

    @Test
    fun appLinkIsKeptAndTheAppOpens() {
        val link = "https://www.diary.example/app/worldhome?userId=u42"
        val router = open(link)
        assertEquals(true, router.isFinishing)
        assertEquals(link, app.getSharedPreferences("notice_navigation", 0).getString("link", null))
        assertEquals("emmo.diary.app.activity.GreetingActivity", shadowOf(router).nextStartedActivity.component!!.className)
    }

    @Test
    fun otherLinksAreDropped() {
        val router = open("https://elsewhere.example/app/worldhome")
        assertNull(app.getSharedPreferences("notice_navigation", 0).getString("link", null))
        // A null value means the router started no activity.
        assertNull(shadowOf(router).nextStartedActivity)
    }
}
