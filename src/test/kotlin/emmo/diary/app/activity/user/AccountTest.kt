package emmo.diary.app.activity.user

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.yalantis.ucrop.UCropActivity
import emmo.diary.app.view.galretec.ui.SystemPhotoPickerActivity
import org.robolectric.Robolectric
import java.io.File
import java.time.Duration
import java.net.URL
import app.binding.DiaryHomeBinding
import app.binding.HomeWallpaperBinding
import app.binding.ProfileBinding
import app.diary.media.ReminderManager
import app.diary.media.UserSessionManager
import app.net.params.GetUserParams
import app.world.ProfileFragment
import app.world.UserFragment
import emmo.diary.app.LoginSteps
import emmo.diary.app.R
import emmo.diary.app.StartTest
import emmo.diary.app.activity.MainActivity
import emmo.diary.app.activity.diary.Browse
import emmo.diary.app.activity.login.JoinActivity
import emmo.diary.app.activity.login.MailLoginActivity
import emmo.diary.app.activity.setting.SettingsActivity
import emmo.diary.app.activity.world.WorldTest
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.view.dialog.SubmitDialog2
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The account from the settings' profile card: edit the profile, bind an e-mail, log out, delete the account. */
@RunWith(StartTest.Runner::class)
class AccountTest {
    private val api get() = ApiClient.retrofit.create(EmmoDiaryApi::class.java)

    @After
    fun signOut() = LoginSteps.forget()

    private fun settings(home: MainActivity): SettingsActivity {
        (home.bindingHolder.get() as HomeWallpaperBinding).button4.performClick()
        return LoginSteps.next(home)
    }

    /** Signed in, home → settings → the profile card. */
    private fun profile(home: MainActivity = LoginSteps.signIn()): EditProfileActivity {
        val settings = settings(home)
        (settings.bindingHolder.get() as ProfileBinding).linearLayout3.performClick()
        return LoginSteps.next(settings)
    }

    /**
     * The screen a tap on [view] opens from [from], used as a user does once it is shown: after its own fetch of the user
     * (each screen fetches the user as it shows, after the fetches running; answered after an edit, it set the user it
     * had read) has come back.
     */
    private fun <T : Activity> opened(from: Activity, view: View): T {
        val fetches = (ReminderManager::class.java.getDeclaredField("scope").apply { isAccessible = true }.get(ReminderManager) as CoroutineScope).coroutineContext[Job]!!
        val earlier = fetches.children.toSet() // one an earlier test left can wait for a looper that is gone
        view.performClick()
        val screen = LoginSteps.next<T>(from)
        LoginSteps.idleUntil("the screen's fetch of the user") { fetches.children.none { it !in earlier } }
        return screen
    }

    /** The word [text] that [screen] shows, for a finger. */
    private fun word(screen: Activity, text: String): View = Browse.all(TextView::class.java, screen.window.decorView).single { it.isShown && it.text.toString() == text }

    // Native graphics: a word is as wide as it is drawn, so a finger on it lands where the user reads it.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun nicknameAndMottoReachTheServerAndTheSettings() {
        val home = LoginSteps.signIn()
        val profile = profile(home)
        val userId = UserSessionManager.currentUserId()!!
        // As a user does, the form is used once the settings' and the editor's own fetches of the user have come back
        // (answered after the edits, they showed the name they had read: the full run failed here).
        val loaded = System.currentTimeMillis() + 1500
        LoginSteps.idleUntil("the profile loaded") { System.currentTimeMillis() > loaded }
        LoginSteps.idleUntil("the editor's fetch of the user") { profile.viewModel.viewModelScope.coroutineContext[Job]!!.children.none() }
        val nickname = opened<EditNickNameActivity>(profile, profile.bindingHolder.binding.thirdSection)
        nickname.bindingHolder.binding.text.setText("Kite Flyer")
        LoginSteps.touch(word(nickname, "Save"))
        LoginSteps.idleUntil("nickname saved") { nickname.isFinishing }
        val motto = opened<EditMottoActivity>(profile, profile.bindingHolder.binding.secondSection)
        motto.bindingHolder.binding.text.setText("one day at a time")
        LoginSteps.touch(word(motto, "Save"))
        LoginSteps.idleUntil("motto saved") { motto.isFinishing }
        val editor = profile.bindingHolder.binding
        LoginSteps.idleUntil("the editor shows them") { editor.labelFive.text.toString() == "Kite Flyer" && editor.labelFour.text.toString() == "one day at a time" }

        val server = runBlocking { api.getUser(GetUserParams(userId)) }.data!!.user
        assertEquals("Kite Flyer", server.userName)
        assertEquals("one day at a time", server.personalSignature)
        val settings = settings(home)
        assertTrue((settings.bindingHolder.get() as ProfileBinding).textView9.text.contains("Kite Flyer"))
    }

    @Test
    fun anEmailIsBoundFromTheProfile() {
        val profile = profile()
        // As a user does, the form is used once the settings' and the editor's own fetches of the user (answered later,
        // they set the user they read) have come back.
        val loaded = System.currentTimeMillis() + 1500
        LoginSteps.idleUntil("the profile loaded") { System.currentTimeMillis() > loaded }
        LoginSteps.idleUntil("the editor's fetch of the user") { profile.viewModel.viewModelScope.coroutineContext[Job]!!.children.none() }
        val mail = "bound${System.nanoTime()}@mail.example"
        val bind = opened<MailLoginActivity>(profile, profile.bindingHolder.binding.firstSection)
        val form = bind.bindingHolder.getBinding()
        form.contentInput.setText(mail)
        form.timeText.performClick()
        LoginSteps.idleUntil("code sent") { backend.BackendServer.lastCode(mail) != null }
        form.titleInput.setText(backend.BackendServer.lastCode(mail))
        form.shadowLayout.performClick()
        LoginSteps.idleUntil("bound") { bind.isFinishing }
        assertEquals(mail, UserSessionManager.currentUser.email)
        assertEquals(mail, runBlocking { api.getUser(GetUserParams(UserSessionManager.currentUserId()!!)) }.data!!.user.email)
    }

    /** A touch on [control] (the avatar button) → the album → the cropper → the upload, of a 300×200 picture of [colour]; the avatar's URL then. */
    private fun uploadAvatar(profile: EditProfileActivity, colour: Int, control: View = profile.bindingHolder.binding.backButton): String {
        val before = UserSessionManager.currentUser.run { avatar.orEmpty() to background.orEmpty() }
        val picture = File(profile.cacheDir, "beach.png")
        picture.outputStream().use { Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        LoginSteps.touch(control)
        // The album is the system photo picker, which answers with the picture.
        val pick = shadowOf(profile).nextStartedActivityForResult
        assertEquals(SystemPhotoPickerActivity::class.java.name, pick.intent.component!!.className)
        val picker = Robolectric.buildActivity(SystemPhotoPickerActivity::class.java, pick.intent).setup().get()
        shadowOf(picker).receiveResult(shadowOf(picker).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        LoginSteps.idleUntil("the picker answers") { picker.isFinishing }
        shadowOf(profile).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        val crop = shadowOf(profile).nextStartedActivityForResult
        val cropper = Robolectric.buildActivity(UCropActivity::class.java, crop.intent).setup().get()
        shadowOf(profile).receiveResult(crop.intent, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
        LoginSteps.idleUntil("the picture is uploaded") { UserSessionManager.currentUser.run { avatar.orEmpty() to background.orEmpty() } != before }
        return UserSessionManager.currentUser.avatar.orEmpty()
    }

    // Native graphics: a word is as wide as it is drawn, so a finger on it lands where the user reads it.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun eachPictureWordChangesThePictureItNames() {
        val phone = LoginSteps.newPhone()
        val home = LoginSteps.signIn(phone)
        val profile = profile(home)
        assertEquals("", uploadAvatar(profile, Color.GREEN, word(profile, "Change background")))
        assertTrue(UserSessionManager.currentUser.background!!.isNotEmpty())
        val url = uploadAvatar(profile, Color.BLUE, word(profile, "Change avatar"))
        assertEquals(url, runBlocking { api.getUser(GetUserParams(UserSessionManager.currentUserId()!!)) }.data!!.user.avatarUrl)
        // The new background is the cover of the user's page: on World → Me, and as another user sees it.
        val world = WorldTest.openWorld(home)
        LoginSteps.touch(word(world, "Me"))
        LoginSteps.idleUntil("my page shows") { world.supportFragmentManager.fragments.any { it is UserFragment && it.isVisible } }
        coverIsGreen(world.supportFragmentManager.fragments.filterIsInstance<UserFragment>().single().childFragmentManager.fragments.filterIsInstance<ProfileFragment>().single())
        LoginSteps.freshInstall() // another phone: there the user shares an emmo, and another user opens their page from it
        WorldTest().withSharedEmmo("Beach", phone) { other, row -> coverIsGreen(WorldTest().authorOf(other, row).second) }
    }

    /** [page]'s cover shows the green background (blurred, it stays green). */
    private fun coverIsGreen(page: ProfileFragment) = LoginSteps.idleUntil("the cover shows the background") {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val shown = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)
        (page.binding as DiaryHomeBinding).imageThird.drawable?.apply { setBounds(0, 0, 20, 20); draw(Canvas(shown)) }
        shown.getPixel(10, 10).let { Color.green(it) > 200 && Color.red(it) < 50 }
    }

    @Test
    fun avatarIsPickedCroppedAndUploaded() {
        val home = LoginSteps.signIn()
        val url = uploadAvatar(profile(home), Color.BLUE)
        assertEquals(url, runBlocking { api.getUser(GetUserParams(UserSessionManager.currentUserId()!!)) }.data!!.user.avatarUrl)
        val square = URL(url).openStream().use { BitmapFactory.decodeStream(it) }
        assertEquals(200, square.width)
        assertEquals(200, square.height)
        val settings = settings(home)
        LoginSteps.idleUntil("the card shows the avatar") { settings.viewModel.page.value?.avatarUrl == url }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theUploadedAvatarShowsWhenTheEditorIsOpenedAgain() {
        val home = LoginSteps.signIn()
        val profile = profile(home)
        uploadAvatar(profile, Color.RED)
        profile.bindingHolder.binding.titleBar.findViewById<View>(R.id.ivIcon).performClick()
        val again = profile(home)
        // The editor's own fetch of the user has come back (on a failure it put the default avatar over the uploaded one).
        LoginSteps.idleUntil("the editor's fetch of the user") { again.viewModel.viewModelScope.coroutineContext[Job]!!.children.none() }
        LoginSteps.idleUntil("the editor shows the uploaded avatar") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // the avatar's cross-fade goes on
            val shown = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)
            again.bindingHolder.binding.menuIcon.drawable?.apply { setBounds(0, 0, 20, 20); draw(Canvas(shown)) }
            shown.getPixel(10, 10).let { Color.red(it) > 200 && Color.blue(it) < 50 }
        }
    }

    @Test
    fun logoutClearsTheSessionAndTheNextStartGoesToTheHub() {
        val profile = profile()
        profile.bindingHolder.binding.shadowLayout.performClick()
        val content = profile.findViewById<ViewGroup>(android.R.id.content)
        val confirm = (0 until content.childCount).map(content::getChildAt).filterIsInstance<SubmitDialog2>().single()
        confirm.binding.secondIcon.performClick()
        LoginSteps.idleUntil("logged out") { profile.isFinishing }
        assertFalse(UserSessionManager.isLoggedIn())
        assertTrue(LoginSteps.openJoin().javaClass == JoinActivity::class.java)
    }

    @Test
    fun deleteNeedsTheTypedWordThenCancelsTheAccount() {
        val profile = profile()
        val userId = UserSessionManager.currentUserId()!!
        profile.bindingHolder.binding.labelOne.performClick()
        val delete = LoginSteps.next<DeleteAccountActivity>(profile)
        val form = delete.bindingHolder.binding
        form.editText.setText("delete it")
        assertFalse(form.titleTextView.isEnabled)
        form.editText.setText(delete.getString(R.string.text_delete))
        assertTrue(form.titleTextView.isEnabled)
        form.titleTextView.performClick()
        delete.submitDialog!!.binding.trailingIcon.performClick()
        LoginSteps.idleUntil("account cancelled") { delete.isFinishing }
        assertFalse(UserSessionManager.isLoggedIn())
        assertEquals(JoinActivity::class.java.name, shadowOf(delete).nextStartedActivity.component!!.className)
        assertEquals(1404, runBlocking { api.getUser(GetUserParams(userId)) }.code)
    }
}
