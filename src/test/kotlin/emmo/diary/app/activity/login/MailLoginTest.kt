/*
 * Starts the local backend, opens the login hub through LoginSteps and drives its forms by
 * clicking bound views. The mail test reads the sent code back from the backend, types it in, and
 * checks that no toast appeared, that the session holds the address and that the hub started
 * MainActivity. The QQ test only watches the hub's loading dialog open and close.
 */
package emmo.diary.app.activity.login

import app.diary.media.UserSessionManager
import emmo.diary.app.LoginSteps
import emmo.diary.app.StartTest
import emmo.diary.app.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** E-mail login from the hub: a code is sent to the address, typed back, and the hub opens the home screen. */
@RunWith(StartTest.Runner::class)
class MailLoginTest {
    @After
    fun signOut() = LoginSteps.forget()

    @Test
    fun mailCodeSignsInAndHubOpensHome() {
        backend.BackendServer.start()
        // The nanoTime suffix gives each run a new address, so a code sent earlier cannot be read
        // back.
        val mail = "u${System.nanoTime()}@mail.example"
        val join = LoginSteps.openJoin()
        join.bindingHolder.getBinding().cardShadow.performClick()
        val login = LoginSteps.next<MailLoginActivity>(join)
        val form = login.bindingHolder.getBinding()
        form.contentInput.setText(mail)
        // This click asks for the code; the backend keeps the last code per address.
        form.timeText.performClick()
        LoginSteps.idleUntil("code sent") { backend.BackendServer.lastCode(mail) != null }
        form.titleInput.setText(backend.BackendServer.lastCode(mail))
        // The toast count before signing in, so any error toast raised afterwards is caught.
        val toasts = ShadowToast.shownToastCount()
        form.shadowLayout.performClick()
        // Both the hub and the mail form must finish before the assertions.
        LoginSteps.idleUntil("the hub moves on") { join.isFinishing && login.isFinishing }
        assertEquals("no error is told", toasts, ShadowToast.shownToastCount())
        assertEquals(mail, UserSessionManager.currentUser.email)
        assertEquals(MainActivity::class.java.name, shadowOf(join).nextStartedActivity.component!!.className)
    }

    @Test
    fun qqSignInFailsAndTheHubStays() {
        backend.BackendServer.start()
        val join = LoginSteps.openJoin()
        join.bindingHolder.getBinding().topLayout.performClick()
        // The loading dialog is shown at once, before any answer arrives.
        assertTrue("the hub waits for QQ", join.loadingDialog!!.isShowing)
        LoginSteps.idleUntil("the stand-in's failure reaches the hub") { !join.loadingDialog!!.isShowing }
        // After the failure the user is not signed in and the hub is still open.
        assertTrue(!UserSessionManager.isLoggedIn() && !join.isFinishing)
    }
}
