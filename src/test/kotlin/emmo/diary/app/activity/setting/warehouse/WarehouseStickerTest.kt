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
import androidx.test.core.app.ApplicationProvider
import app.AppBootstrap
import app.binding.HomeWallpaperBinding
import app.binding.ProfileBinding
import app.content.User
import app.db.schema.EmjDao
import app.db.schema.EmjPackDao
import app.diary.packs.EmojiPackPanel
import app.diary.media.UserSessionManager
import app.net.params.SendPhoneParams
import app.sync.SyncQueueManager
import app.sync2.AccountFetchJob
import app.ui.warehouse.WarehouseFragment
import emmo.diary.app.LoginSteps
import emmo.diary.app.R
import emmo.diary.app.StartTest
import emmo.diary.app.activity.EmjDrawActivity
import emmo.diary.app.activity.MainActivity
import emmo.diary.app.activity.setting.SettingsActivity
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.Ok
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** One sticker of a pack: drawn from the empty pack's page, viewed, its description and rating edited, then deleted. */
// A phone tall enough that the drawing screen's tool rows leave the canvas room.
@Config(qualifiers = "w411dp-h891dp")
@RunWith(StartTest.Runner::class)
class WarehouseStickerTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> next(from: Activity): T {
        val intent = shadowOf(from).nextStartedActivity
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().visible().get()
    }

    private fun words(view: View): List<TextView> =
        if (view is TextView) listOf(view) else (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { words(g.getChildAt(it)) } }.orEmpty()

    /** A finger on the word [text] the user reads in [activity]'s window. */
    private fun touchWord(activity: Activity, text: String) = LoginSteps.touch(words(activity.window.decorView).single { it.isShown && it.text.toString() == text })

    // A slow machine's sync (an upload, then the pull) can take most of a minute.
    private fun waitFor(what: String, state: () -> String = { "" }, done: () -> Boolean) {
        repeat(1500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(30)
        }
        throw AssertionError(what + state())
    }

    // As a user waits for the sync to finish: the upload of a change and the pull after it write the sticker's row
    // again, and a step taken while they run races them (the full run failed at the move and at the delete).
    private fun synced() = !SyncQueueManager.syncInProgress && runBlocking { SyncQueueManager.totalPendingCount() } == 0

    private fun stroke(view: View) {
        val t = SystemClock.uptimeMillis()
        val w = view.width.toFloat()
        val h = view.height.toFloat()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.3f, h * 0.3f, 0))
        for (i in 1..10) view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, w * (0.3f + i * 0.04f), h * (0.3f + i * 0.03f), 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, w * 0.7f, h * 0.6f, 0))
    }

    // Native graphics measure the words as a device does (Robolectric's own give a word a few pixels).
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aStickerIsViewedEditedMovedAndDeleted() {
        backend.BackendServer.start()
        val phone = "133" + (System.nanoTime() % 100000000).toString().padStart(8, '0')
        runBlocking { ApiClient.retrofit.create(EmmoDiaryApi::class.java).getPhoneCode(SendPhoneParams(phone)) }
        val user = runBlocking { AccountFetchJob(phone, backend.BackendServer.lastCode(phone)).run() } as Ok
        UserSessionManager.onLogin(user.data, "phone", phone)
        try {
            // A tap within half a second of the last one is ignored; the clock starts near zero here.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            val home = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).addFlags(603979776)).setup().get()
            (home.bindingHolder.get() as HomeWallpaperBinding).button4.performClick()
            val settings = next<SettingsActivity>(home)
            (settings.bindingHolder.get() as ProfileBinding).linearLayout4.performClick()
            val warehouse = next<EmmoWarehouseActivity>(settings)
            val fragment = warehouse.supportFragmentManager.findFragmentById(R.id.fragment_container) as WarehouseFragment
            val list = fragment.binding.recycler
            // A second pack to move the sticker into.
            fragment.binding.firstImage.performClick()
            val form = next<AddWareHouseActivity>(warehouse)
            form.bindingHolder.binding.editText.setText("Weather")
            form.bindingHolder.binding.secondImage.performClick()
            waitFor("the new pack is saved") { form.isFinishing && EmjPackDao.findActivePacks().any { it.recordName == "Weather" } }
            waitFor("the default pack shows") { list.findViewHolderForAdapterPosition(0) != null }
            list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            val detail = next<EmmoWarehouseDetailActivity>(warehouse)

            // The pack's page offers to draw one into it, once its empty list has loaded.
            waitFor("the pack's page offers to draw") { words(detail.window.decorView).any { it.isShown && it.text.toString() == "Draw a sticker" } }
            touchWord(detail, "Draw a sticker")
            val drawing = next<EmjDrawActivity>(detail)
            stroke(drawing.doodleView)
            drawing.bindingHolder.binding.button.performClick()
            val panel = drawing.bindingHolder.binding.panel
            waitFor("the save panel shows") { panel.visibility == View.VISIBLE }
            panel.binding.titleEdit.setText("Sun")
            panel.binding.titleBar.findViewById<View>(R.id.ivRightIcon).performClick()
            waitFor("the drawing is in the pack's page") { detail.getAdapter().items.any { it.desc == "Sun" } && synced() }

            val stickers = detail.bindingHolder.binding.list
            val sun = detail.getAdapter().items.indexOfFirst { it.desc == "Sun" }
            stickers.scrollToPosition(sun)
            waitFor("the sticker shows") { stickers.findViewHolderForAdapterPosition(sun) != null }
            stickers.findViewHolderForAdapterPosition(sun)!!.itemView.performClick()
            // The viewer's Back goes back to the pack; the sticker opens again.
            val first = next<StickerViewerActivity>(detail)
            touchWord(first, "Back")
            assertTrue(first.isFinishing)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            stickers.findViewHolderForAdapterPosition(sun)!!.itemView.performClick()
            val viewer = next<StickerViewerActivity>(detail)
            assertEquals("Sun", viewer.bindingHolder.binding.footerText.text.toString())

            touchWord(viewer, "Edit")
            val edit = next<WarehouseEditActivity>(viewer)
            waitFor("the editor shows the sticker") { edit.bindingHolder.binding.editText.text.toString() == "Sun" }
            edit.bindingHolder.binding.editText.setText("Sunny day")
            edit.bindingHolder.binding.seekBar.value = 8
            edit.bindingHolder.binding.titleBar.findViewById<View>(R.id.ivRightIcon).performClick()
            waitFor("the editor saves and closes") { edit.isFinishing && synced() }
            val saved = EmjDao.findActiveEmjs().single { it.desc == "Sunny day" }
            assertEquals(8, saved.rate)
            // A pull from the start (as a full sync makes) before the edit is sent keeps the edit.
            AppBootstrap.putLong("u_${AppBootstrap.getCurrentUserId()}_diary_sync_cursor", 0L)
            runBlocking { SyncQueueManager.pullRecords() }
            assertEquals("Sunny day", EmjDao.findActiveEmjs().single { it.id == saved.id }.desc)
            // Equal stickers hash alike, whatever else differs.
            assertTrue(hashSetOf(saved).contains(saved.copy(desc = "Rain")))

            // The menu's pack chooser moves it to the other pack.
            viewer.bindingHolder.binding.menuButton.performClick()
            val actions = viewer.stickerMenu!!.dialog!!.binding.recyclerView
            waitFor("the menu lists its actions") { actions.findViewHolderForAdapterPosition(3) != null }
            actions.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
            val content = viewer.findViewById<android.view.ViewGroup>(android.R.id.content)
            val chooser = { (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<EmojiPackPanel>().firstOrNull() }
            waitFor("the pack chooser shows") { chooser() != null }
            val weather = chooser()!!.packs.indexOfFirst { it.recordName == "Weather" }
            chooser()!!.binding.linearLayout.getChildAt(weather).performClick()
            chooser()!!.binding.thirdImage.performClick()
            val weatherId = EmjPackDao.findActivePacks().single { it.recordName == "Weather" }.uuid
            // The move's busy state ends on the main thread after its save; a tap before that is dropped.
            val moveState = { ": pack ${EmjDao.findActiveEmjs().single { it.id == saved.id }.packId}, busy ${viewer.stickerMenu!!.viewModel.loading.value}, syncing ${SyncQueueManager.syncInProgress}" }
            waitFor("the sticker is in the other pack", moveState) {
                EmjDao.findActiveEmjs().single { it.id == saved.id }.packId == weatherId && viewer.stickerMenu!!.viewModel.loading.value != true && synced()
            }

            // With the move sent, only the delete is left to send.
            waitFor("a sync starts") { SyncQueueManager.syncAll(true, false, false) }
            waitFor("the sync ends") { synced() }
            viewer.bindingHolder.binding.menuButton.performClick()
            val menu = viewer.stickerMenu!!.dialog!!.binding.recyclerView
            waitFor("the menu lists its actions") { menu.adapter!!.itemCount > 0 && menu.findViewHolderForAdapterPosition(menu.adapter!!.itemCount - 1) != null }
            menu.findViewHolderForAdapterPosition(menu.adapter!!.itemCount - 1)!!.itemView.performClick()
            waitFor("the sticker leaves its pack") { EmjDao.findActiveEmjs().none { it.id == saved.id } }
            // A full sync sends the delete before its pull, so the sticker stays deleted.
            waitFor("a full sync starts") { SyncQueueManager.syncAll(true, true, false) }
            waitFor("the full sync ends") { synced() }
            assertTrue(EmjDao.findActiveEmjs().none { it.id == saved.id })
            // The pack's Back leaves its page.
            touchWord(detail, "Back")
            assertTrue(detail.isFinishing)
        } finally {
            UserSessionManager.currentUser = User()
            UserSessionManager.saveUserInfo()
        }
    }
}
