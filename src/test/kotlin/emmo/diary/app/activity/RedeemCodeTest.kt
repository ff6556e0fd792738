package emmo.diary.app.activity

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.binding.EditTextBinding
import app.binding.HomeWallpaperBinding
import app.binding.ProfileBinding
import app.net.params.BaseParams
import app.net.params.LogoutParams
import emmo.diary.app.LoginSteps
import emmo.diary.app.R
import emmo.diary.app.StartTest
import emmo.diary.app.activity.setting.SettingsActivity
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.EmmoDiaryApi
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Redeeming a code in the sticker store (settings → store → redeem): closed by its Close and opened again, an empty code is flagged, the catalogue's code grants its crystals, which the store's header shows; the success dialog names them and closes by its Close. */
@RunWith(StartTest.Runner::class)
class RedeemCodeTest {
    @After
    fun signOut() = LoginSteps.forget()

    private fun crystals() = runBlocking { ApiClient.retrofit.create(EmmoDiaryApi::class.java).getWalletInfo(BaseParams()) }.data!!.crystal

    /** The words shown in [view], in order. */
    private fun texts(view: View): List<String> = if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.takeIf { it.isShown && it.text.isNotBlank() }?.text?.toString())

    @Test
    fun codeFromTheStoreGrantsItsReward() {
        val home = LoginSteps.signIn()
        LoginSteps.touch((home.bindingHolder.get() as HomeWallpaperBinding).button4)
        val settings = LoginSteps.next<SettingsActivity>(home)
        LoginSteps.touch((settings.bindingHolder.get() as ProfileBinding).textView7)
        val store = LoginSteps.next<StickerStoreActivity>(settings)
        val before = crystals()
        LoginSteps.touch(store.bindingHolder.get().bottomText)
        val dialog = store.bindingHolder.get().codeDialog
        val form = dialog.binding as EditTextBinding
        // Its Close word closes it; opened again, an empty code is flagged.
        LoginSteps.touch(ArrayList<View>().also { form.root.findViewsWithText(it, store.getString(R.string.close), View.FIND_VIEWS_WITH_TEXT) }.single())
        LoginSteps.idleUntil("the redeem dialog closes") { dialog.parent == null }
        LoginSteps.touch(store.bindingHolder.get().bottomText)
        LoginSteps.touch(form.button)
        assertEquals(store.getString(R.string.redeem_code_empty), form.editText.error?.toString())

        form.editText.setText("welcome")
        LoginSteps.touch(form.button)
        LoginSteps.idleUntil("the redeem dialog closes") { dialog.parent == null }
        assertEquals(before + 20, crystals())
        // The store's header follows the balance.
        LoginSteps.idleUntil("the header shows the new balance") { store.bindingHolder.get().firstLabel.text.toString() == "${before + 20}" }
        // The success dialog says so and lists the reward; its Close closes it.
        val success = store.bindingHolder.get().successDialog
        LoginSteps.idleUntil("the success dialog lists the reward") { success.isShown && success.binding.list.childCount > 0 }
        assertEquals(listOf(store.getString(R.string.code_redeemed), store.getString(R.string.close), "20 crystals"),
            texts(success))
        LoginSteps.touch(success.binding.label)
        LoginSteps.idleUntil("the success dialog closes") { !success.isShown }
    }

    /** Signed out on the server while the store was in the background: back in the store, a toast says "not logged in" and the store stays open. */
    @Test
    fun aServerErrorOnComingBackToTheStoreIsToldNotACrash() {
        val home = LoginSteps.signIn()
        LoginSteps.touch((home.bindingHolder.get() as HomeWallpaperBinding).button4)
        val settings = LoginSteps.next<SettingsActivity>(home)
        LoginSteps.touch((settings.bindingHolder.get() as ProfileBinding).textView7)
        val store = Robolectric.buildActivity(StickerStoreActivity::class.java, shadowOf(settings).nextStartedActivity).setup()
        LoginSteps.idleUntil("the store shows the wallet") { store.get().viewModel.walletLive.value != null }
        runBlocking { ApiClient.retrofit.create(EmmoDiaryApi::class.java).logout(LogoutParams()) }
        // Away and back: the store refreshes on resume, and the server answers 1403.
        store.pause().stop().restart().start().resume()
        LoginSteps.idleUntil("the store tells the error") { ShadowToast.getTextOfLatestToast() == "not logged in" }
        assertFalse(store.get().isFinishing)
    }
}
