package emmo.diary.app.activity

import app.binding.EditTextBinding
import app.binding.HomeWallpaperBinding
import app.binding.ProfileBinding
import app.net.params.BaseParams
import emmo.diary.app.LoginSteps
import emmo.diary.app.R
import emmo.diary.app.StartTest
import emmo.diary.app.activity.setting.SettingsActivity
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.EmmoDiaryApi
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** Redeeming a code in the sticker store (settings → store → redeem): an empty code is flagged, the catalogue's code grants its crystals, which the store's header shows. */
@RunWith(StartTest.Runner::class)
class RedeemCodeTest {
    @After
    fun signOut() = LoginSteps.forget()

    private fun crystals() = runBlocking { ApiClient.retrofit.create(EmmoDiaryApi::class.java).getWalletInfo(BaseParams()) }.data!!.crystal

    @Test
    fun codeFromTheStoreGrantsItsReward() {
        val home = LoginSteps.signIn()
        (home.bindingHolder.get() as HomeWallpaperBinding).button4.performClick()
        val settings = LoginSteps.next<SettingsActivity>(home)
        (settings.bindingHolder.get() as ProfileBinding).textView7.performClick()
        val store = LoginSteps.next<StickerStoreActivity>(settings)
        val before = crystals()
        store.bindingHolder.get().bottomText.performClick()
        val dialog = store.bindingHolder.get().codeDialog
        val form = dialog.binding as EditTextBinding
        form.button.performClick()
        assertEquals(store.getString(R.string.redeem_code_empty), form.editText.error?.toString())

        form.editText.setText("welcome")
        form.button.performClick()
        LoginSteps.idleUntil("the redeem dialog closes") { dialog.parent == null }
        assertEquals(before + 20, crystals())
        // The store's header follows the balance.
        LoginSteps.idleUntil("the header shows the new balance") { store.bindingHolder.get().firstLabel.text.toString() == "${before + 20}" }
    }
}
