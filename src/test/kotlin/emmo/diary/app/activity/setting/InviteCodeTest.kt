/*
 * Checks entering an invitation code from settings against a started backend. A second account is
 * created directly through the API so that a real code exists. The user then signs in, and the
 * settings entry's RedeemCodeDialog3 is fed a wrong code and then that code. A separate test
 * checks that the invite-code request JSON decodes with its version and userId.
 */
package emmo.diary.app.activity.setting

import android.view.ViewGroup
import app.binding.ButtonEditBinding
import app.binding.HomeWallpaperBinding
import app.binding.ProfileBinding
import app.net.params.SendPhoneParams
import app.sync2.AccountFetchJob
import emmo.diary.app.LoginSteps
import emmo.diary.app.StartTest
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.Ok
import app.diary.media.UserSessionManager
import emmo.diary.app.view.dialog.InviteDialog
import emmo.diary.app.view.dialog.RedeemCodeDialog3
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

/** A new user enters a friend's invitation code from settings: a wrong code is refused, the friend's code is taken; then the entry offers to invite friends. */
@RunWith(StartTest.Runner::class)
class InviteCodeTest {
    @After
    fun signOut() = LoginSteps.forget()

    @Test
    fun theCodeSentDecodesWithItsVersionAndUserId() {
        // Decodes with the app's shared Json and the params' serializer; the invitationCode field
        // is not checked.
        val params = app.AppBootstrap.json.decodeFromString(app.net.params.FillInviteCodeParamsSerializer,
            """{"version":"3.1.0","userId":"42","invitationCode":"ABC"}""")
        assertEquals("3.1.0" to "42", params.version to params.userId)
    }

    @Test
    fun newUserEntersAFriendsInvitationCode() {
        backend.BackendServer.start()
        // The friend is another account of the server.
        val friendPhone = LoginSteps.newPhone()
        // The friend account is made like a login: ask the server to send a code, then run
        // AccountFetchJob with the code the server last issued for that phone; the Ok result's
        // data carries the friend's invitationCode.
        runBlocking { ApiClient.retrofit.create(EmmoDiaryApi::class.java).getPhoneCode(SendPhoneParams(friendPhone)) }
        val friend = (runBlocking { AccountFetchJob(friendPhone, backend.BackendServer.lastCode(friendPhone)).run() } as Ok).data

        val home = LoginSteps.signIn()
        (home.bindingHolder.get() as HomeWallpaperBinding).button4.performClick()
        val settings = LoginSteps.next<SettingsActivity>(home)
        (settings.bindingHolder.get() as ProfileBinding).textView8.performClick()
        val content = settings.findViewById<ViewGroup>(android.R.id.content)
        // The dialog is a view added to the content frame, so it is found among the content's
        // children.
        val dialog = (0 until content.childCount).map(content::getChildAt).filterIsInstance<RedeemCodeDialog3>().single()
        val form = dialog.binding as ButtonEditBinding

        form.text.setText("NOSUCHCODE")
        form.button.performClick()
        LoginSteps.idleUntil("the refusal shows") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("invalid invitation code", ShadowToast.getTextOfLatestToast())
        // After a refusal the dialog stays attached and its button can be pressed again.
        assertTrue(dialog.parent != null && form.button.isEnabled)

        form.text.setText(friend.invitationCode)
        form.button.performClick()
        // Taken means the dialog is detached and the session user is no longer marked new ("1").
        LoginSteps.idleUntil("the code is taken") { dialog.parent == null && UserSessionManager.currentUser.isNew != "1" }
        // Now no longer new, the same entry invites friends instead.
        (settings.bindingHolder.get() as ProfileBinding).textView8.performClick()
        assertTrue((0 until content.childCount).map(content::getChildAt).any { it is InviteDialog })
    }
}
