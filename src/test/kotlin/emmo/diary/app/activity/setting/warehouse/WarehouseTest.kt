package emmo.diary.app.activity.setting.warehouse

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.time.Duration
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.binding.HomeWallpaperBinding
import app.binding.ProfileBinding
import app.content.User
import app.db.schema.EmjPackDao
import app.diary.media.UserSessionManager
import app.net.params.SendPhoneParams
import app.sync.SyncGlobals
import app.sync2.AccountFetchJob
import app.ui.warehouse.WarehouseFragment
import emmo.diary.app.LoginSteps
import emmo.diary.app.R
import emmo.diary.app.StartTest
import emmo.diary.app.activity.MainActivity
import emmo.diary.app.activity.StickerStoreActivity
import emmo.diary.app.activity.diary.DiaryEditActivity
import emmo.diary.app.activity.setting.SettingsActivity
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.Ok
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** My sticker packs, from the home screen's settings: create, rename, delete; the editor's emoji panel follows. */
@RunWith(StartTest.Runner::class)
class WarehouseTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> next(from: Activity): T {
        val intent = shadowOf(from).nextStartedActivity
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(30)
        }
        throw AssertionError(what)
    }

    private fun signIn() {
        backend.BackendServer.start()
        val phone = "137" + (System.nanoTime() % 100000000).toString().padStart(8, '0')
        runBlocking { ApiClient.retrofit.create(EmmoDiaryApi::class.java).getPhoneCode(SendPhoneParams(phone)) }
        val user = runBlocking { AccountFetchJob(phone, backend.BackendServer.lastCode(phone)).run() } as Ok
        UserSessionManager.onLogin(user.data, "phone", phone)
    }

    private fun openWarehouse(home: MainActivity = Robolectric.buildActivity(MainActivity::class.java,
        Intent(app, MainActivity::class.java).addFlags(603979776)).setup().get()): EmmoWarehouseActivity {
        // A tap within half a second of the last one is ignored; the clock starts near zero here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        (home.bindingHolder.get() as HomeWallpaperBinding).button4.performClick()
        val settings = next<SettingsActivity>(home)
        (settings.bindingHolder.get() as ProfileBinding).linearLayout4.performClick()
        return next(settings)
    }

    private fun words(view: View): List<TextView> =
        if (view is TextView) listOf(view) else (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { words(g.getChildAt(it)) } }.orEmpty()

    /** A finger on the word [text] the user reads in [activity]'s window. */
    private fun touchWord(activity: Activity, text: String) = LoginSteps.touch(words(activity.window.decorView).single { it.isShown && it.text.toString() == text })

    /** Fills the pack form with [name] and saves it. */
    private fun savePack(form: AddWareHouseActivity, name: String) {
        form.bindingHolder.binding.editText.setText(name)
        touchWord(form, "Save")
        waitFor("the form saves and closes") { form.isFinishing }
    }

    private fun longPressMenu(fragment: WarehouseFragment, name: String, row: Int) {
        val list = fragment.binding.recycler
        val index = fragment.warehouseAdapter.items.indexOfFirst { it.pack.recordName == name }
        list.scrollToPosition(index)
        waitFor("the pack's card shows") { list.findViewHolderForAdapterPosition(index) != null }
        list.findViewHolderForAdapterPosition(index)!!.itemView.performLongClick()
        waitFor("the pack's menu shows") { fragment.activeDialog?.isShowing == true }
        val menu = fragment.activeDialog!!.binding.recyclerView
        waitFor("the menu lists its actions") { menu.findViewHolderForAdapterPosition(row) != null }
        menu.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
    }

    private fun packNames() = EmjPackDao.findActivePacks().map { it.recordName }

    private fun panelPackNames(): List<String?> {
        val editor = Robolectric.buildActivity(DiaryEditActivity::class.java,
            Intent(app, DiaryEditActivity::class.java).putExtra("diary_date", System.currentTimeMillis())).setup().get()
        val binding = editor.bindingHolder.get()
        binding.diaryView.emjImageView.performClick()
        waitFor("the emoji panel lists the packs") { binding.emojiPanel.packs.isNotEmpty() }
        return binding.emojiPanel.packs.map { it.recordName }
    }

    // Native graphics measure the words as a device does (Robolectric's own give a word a few pixels).
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun createRenameAndDeleteAPackShowInTheEditorsPanel() {
        backend.BackendServer.start()
        // Signed in through the launcher and the login screens.
        val home = LoginSteps.signIn()
        try {
            val warehouse = openWarehouse(home)
            val fragment = warehouse.supportFragmentManager.findFragmentById(R.id.fragment_container) as WarehouseFragment
            waitFor("the default pack is listed") { fragment.warehouseAdapter.items.isNotEmpty() }
            touchWord(warehouse, "Store")
            assertEquals(StickerStoreActivity::class.java.name, shadowOf(warehouse).nextStartedActivity.component!!.className)

            // A tap within half a second of the last one is ignored.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            touchWord(warehouse, "New pack")
            savePack(next(warehouse), "Cats")
            waitFor("the new pack is listed") { fragment.warehouseAdapter.items.any { it.pack.recordName == "Cats" } }
            assertTrue(packNames().contains("Cats"))
            assertTrue(panelPackNames().contains("Cats"))

            longPressMenu(fragment, "Cats", 0)
            val form = next<AddWareHouseActivity>(warehouse)
            waitFor("the form shows the pack's name") { form.bindingHolder.binding.editText.text.toString() == "Cats" }
            assertEquals(app.getString(R.string.cmd_edit_pack), form.findViewById<TextView>(R.id.text_view_view).text.toString())
            savePack(form, "Cats and dogs")
            waitFor("the renamed pack is listed") { fragment.warehouseAdapter.items.any { it.pack.recordName == "Cats and dogs" } }
            assertFalse(packNames().contains("Cats"))
            assertTrue(panelPackNames().contains("Cats and dogs"))

            longPressMenu(fragment, "Cats and dogs", 1)
            fragment.pendingProgressDialog!!.binding.text2.performClick()
            waitFor("the deleted pack leaves the list") { fragment.warehouseAdapter.items.none { it.pack.recordName == "Cats and dogs" } }
            assertFalse(packNames().contains("Cats and dogs"))
            assertFalse(panelPackNames().contains("Cats and dogs"))
        } finally {
            UserSessionManager.currentUser = User()
            UserSessionManager.saveUserInfo()
        }
    }

    @Test
    fun aPackDraggedOntoTheCardBesideItKeepsThatPlaceInTheEditorsPanel() {
        backend.BackendServer.start()
        val home = LoginSteps.signIn()
        try {
            val warehouse = openWarehouse(home)
            val fragment = warehouse.supportFragmentManager.findFragmentById(R.id.fragment_container) as WarehouseFragment
            waitFor("the default pack is listed") { fragment.warehouseAdapter.items.isNotEmpty() }
            for (name in listOf("Rain", "Snow", "Wind")) {
                // A tap within half a second of the last one is ignored.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                fragment.binding.firstImage.performClick()
                savePack(next(warehouse), name)
                waitFor("$name is listed") { fragment.warehouseAdapter.items.any { it.pack.recordName == name } }
            }
            // Each new pack's upload puts back the copy it sent once the server answers, and a sync asked for while
            // one runs runs again after it, so the drag waits for them.
            waitFor("the new packs are sent") { EmjPackDao.findActivePacks().all { it.type == 0 || it.syncStatus == 0 } && SyncGlobals.scheduler.job == null }
            val list = fragment.binding.recycler
            val names = { fragment.warehouseAdapter.items.map { it.pack.recordName } }
            // Two cards side by side in the second row (the first card, the default pack, stays put).
            val from = 3
            val to = 2
            val moved = names()[from]
            val other = names()[to]
            waitFor("both cards show") { list.findViewHolderForAdapterPosition(from) != null && list.findViewHolderForAdapterPosition(to) != null }
            val card = list.findViewHolderForAdapterPosition(from)!!.itemView
            val target = list.findViewHolderForAdapterPosition(to)!!.itemView
            val looper = shadowOf(Looper.getMainLooper())
            val t = SystemClock.uptimeMillis()
            val touch = { action: Int, x: Float, y: Float ->
                list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, x, y, 0))
            }
            // The finger goes down on the card and stays: the pack's menu opens.
            val x0 = card.left + card.width / 2f
            val y0 = card.top + card.height / 2f
            touch(MotionEvent.ACTION_DOWN, x0, y0)
            repeat(12) { looper.idleFor(Duration.ofMillis(50)) }
            assertTrue(fragment.activeDialog?.isShowing == true)
            // It moves on, sideways within the row (the list can't scroll sideways, so the drag helper's
            // edge auto-scroll never starts), and stops just past the other card's middle: the swap needs
            // the held card's edge beyond the other card's.
            val x1 = target.left + target.width / 2f - card.width / 8f
            for (i in 1..12) {
                touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 12, y0)
                looper.idleFor(Duration.ofMillis(16))
            }
            touch(MotionEvent.ACTION_UP, x1, y0)
            // The list shows the stored order once its reload after the save has come back.
            waitFor("the new order is kept") { packNames().indexOf(moved) < packNames().indexOf(other) && names().indexOf(moved) < names().indexOf(other) }
            val panel = panelPackNames()
            assertTrue(panel.indexOf(moved) < panel.indexOf(other))
        } finally {
            UserSessionManager.currentUser = User()
            UserSessionManager.saveUserInfo()
        }
    }

    // Native graphics measure the words as a device does (Robolectric's own give a word a few pixels).
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun anEmptyPackNameIsNotSaved() {
        signIn()
        try {
            val warehouse = openWarehouse()
            val fragment = warehouse.supportFragmentManager.findFragmentById(R.id.fragment_container) as WarehouseFragment
            fragment.binding.firstImage.performClick()
            val form = next<AddWareHouseActivity>(warehouse)
            val before = packNames()
            form.bindingHolder.binding.editText.setText("")
            touchWord(form, "Save")
            assertFalse(form.isFinishing)
            assertEquals(before, packNames())
            // Back leaves the form.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            touchWord(form, "Back")
            assertTrue(form.isFinishing)
        } finally {
            UserSessionManager.currentUser = User()
            UserSessionManager.saveUserInfo()
        }
    }
}
