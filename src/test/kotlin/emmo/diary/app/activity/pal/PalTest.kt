package emmo.diary.app.activity.pal

import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.content.User
import app.diary.media.UserSessionManager
import emmo.diary.app.LoginSteps
import emmo.diary.app.StartTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** Getting a pal: the home screen's pal panel opens the egg, hatching it makes the user's pal, which then is set up. */
@RunWith(StartTest.Runner::class)
class PalTest {
    @After
    fun signOut() {
        UserSessionManager.currentUser = User()
    }

    @Test
    fun theHomePalPanelHatchesAnEggIntoTheUsersPal() {
        backend.BackendServer.start()
        val home = LoginSteps.signIn()
        val panel = home.bindingHolder.requireBinding().panelFrame
        LoginSteps.idleUntil("the pal panel shows") { panel.visibility == View.VISIBLE }
        panel.performClick()
        val egg = LoginSteps.next<PalEggActivity>(home)
        egg.bindingHolder.binding.container.performClick()
        assertTrue(egg.isFinishing)
        val loading = LoginSteps.next<PalLoadingActivity>(egg)
        LoginSteps.idleUntil("the pal is made") { shadowOf(loading).peekNextStartedActivity() != null }
        val result = LoginSteps.next<PalExtractResultActivity>(loading)
        val pal = result.pal!!
        assertEquals(UserSessionManager.currentUser.userId, pal.userId)
        result.bindingHolder.binding.titleText.performClick()
        val intent: Intent = shadowOf(result).nextStartedActivity
        assertEquals(PalOnboardingActivity::class.java.name, intent.component!!.className)
    }
}
