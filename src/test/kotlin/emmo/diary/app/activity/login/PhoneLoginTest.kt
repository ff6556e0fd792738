/*
 * Starts the local backend, opens the hub and lets LoginSteps.phoneLogin fill in and send the
 * phone form. One test expects both screens to finish and the hub to start MainActivity; the other
 * gives a wrong code and expects a toast with neither screen finishing.
 */
package emmo.diary.app.activity.login

import app.diary.media.UserSessionManager
import emmo.diary.app.LoginSteps
import emmo.diary.app.StartTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

/** Phone login from the launcher: the right code signs in and the hub opens the home screen; a wrong one is refused. */
@RunWith(StartTest.Runner::class)
class PhoneLoginTest {
    @After
    fun signOut() = LoginSteps.forget()

    @Test
    fun rightCodeSignsInAndHubOpensHome() {
        backend.BackendServer.start()
        // A new number for each test, so accounts made by earlier runs do not interfere.
        val phone = LoginSteps.newPhone()
        val join = LoginSteps.openJoin()
        val login = LoginSteps.phoneLogin(join, phone)
        LoginSteps.idleUntil("the hub moves on") { join.isFinishing }
        assertTrue(login.isFinishing)
        assertTrue(UserSessionManager.isLoggedIn())
        // The activity the hub started after signing in, checked to be home.
        val home = LoginSteps.next<android.app.Activity>(join)
        assertEquals(emmo.diary.app.activity.MainActivity::class.java, home.javaClass)
    }

    @Test
    fun wrongCodeIsRefused() {
        backend.BackendServer.start()
        val join = LoginSteps.openJoin()
        // A seven-digit code is not the code the backend sent, so it is refused.
        val login = LoginSteps.phoneLogin(join, LoginSteps.newPhone(), code = "1234567")
        LoginSteps.idleUntil("the refusal shows") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("wrong verification code", ShadowToast.getTextOfLatestToast())
        assertFalse(UserSessionManager.isLoggedIn())
        assertFalse(login.isFinishing)
        assertFalse(join.isFinishing)
    }
}
