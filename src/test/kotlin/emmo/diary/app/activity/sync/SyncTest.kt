package emmo.diary.app.activity.sync

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup
import app.binding.ShadowRecyclerBinding
import app.sticker.StickerCatalog
import app.sticker.StickerCategoryModel
import emmo.diary.app.view.DiaryView
import emmo.diary.app.view.dialog.ContentDialog
import emmo.diary.app.view.sticker.StickerLayout
import emmo.diary.base.BindingHolder
import app.binding.MainScreenBinding2
import app.binding.HomeWallpaperBinding
import app.binding.ProfileBinding
import app.binding.ProgressPanelBinding
import analytics.EmjRepository
import app.backup.LegacyUpgradeTest
import app.db.schema.DiaryQueries
import app.db.schema.EmjDao
import app.sync2.SyncState
import app.sync.SyncQueueManager
import app.view.thumbnail.PhotoSpan
import emmo.diary.app.LoginSteps
import emmo.diary.app.LoginSteps.idleUntil
import emmo.diary.app.LoginSteps.next
import emmo.diary.app.StartTest
import emmo.diary.app.activity.EmjDrawTest
import emmo.diary.app.activity.MainActivity
import emmo.diary.app.activity.diary.Browse
import emmo.diary.app.activity.diary.Browse.app
import emmo.diary.app.activity.diary.DiaryEditActivity
import emmo.diary.app.activity.diary.DiaryListActivity
import emmo.diary.app.activity.setting.BackupActivity
import emmo.diary.app.activity.setting.SettingsActivity
import emmo.diary.app.view.MonthDiaryView
import emmo.diary.app.view.circlemenu.CircleMenu
import emmo.diary.app.view.dialog.ItemListDialog
import emmo.diary.app.view.galretec.ui.SystemPhotoPickerActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import emmo.diary.app.model.Diary as LegacyDiary

/** Cloud sync: a diary with a photo (or a drawn emmo) written on one install comes down to a fresh install of the same user; an edit there follows to the next. */
@RunWith(StartTest.Runner::class)
class SyncTest {

    /** Home → settings → the sync row → "sync now". */
    private fun syncNow(home: MainActivity): SyncActivity {
        (home.bindingHolder.binding as HomeWallpaperBinding).button4.performClick()
        val settings = next<SettingsActivity>(home)
        (settings.bindingHolder.binding as ProfileBinding).linearLayout9.performClick()
        val sync = next<SyncActivity>(settings)
        idleUntil("no sync runs") { sync.viewModel.state.value?.state != SyncState.SYNCING }
        (sync.bindingHolder.binding as ProgressPanelBinding).captionText.performClick()
        return sync
    }

    private fun save(editor: DiaryEditActivity) {
        editor.bindingHolder.get().titleBar.findViewById<View>(emmo.diary.app.R.id.ivRightIcon).performClick()
        idleUntil("the editor saves and closes") { editor.isFinishing }
    }

    /** Home → the "add" button → the panel's first mood: the editor. */
    private fun newDiary(home: MainActivity): DiaryEditActivity {
        val binding = home.bindingHolder.binding as HomeWallpaperBinding
        binding.button1.performClick()
        val moods = { Browse.all(CircleMenu::class.java, binding.emojiPanel).firstOrNull() }
        idleUntil("the panel shows moods") { (moods()?.childCount ?: 0) > 0 }
        moods()!!.getChildAt(0).performClick()
        return next(home)
    }

    /** A photo's place shows as U+FFFC on the page and is stored as a space. */
    private fun synced(text: String) = DiaryQueries.getDiaryBox().all.singleOrNull { it.content == text.replace('\uFFFC', ' ') }?.let { it.syncStatus == 0 && !it.serverId.isNullOrEmpty() } == true

    @Test
    fun aDiaryWithAPhotoComesDownToAFreshInstallAndAnEditFollows() {
        val phone = LoginSteps.newPhone()
        val home = LoginSteps.signIn(phone)
        val editor = newDiary(home)
        val image = File(app.filesDir, "harbour.png")
        image.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(0xff3366aa.toInt()) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        editor.bindingHolder.get().editIcon.performClick()
        val toPicker = shadowOf(editor).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(SystemPhotoPickerActivity::class.java, toPicker.intent).setup().get()
        shadowOf(picker).receiveResult(shadowOf(picker).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        idleUntil("the picker answers") { picker.isFinishing }
        shadowOf(editor).receiveResult(toPicker.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        val content = editor.bindingHolder.get().diaryView.contentEditText
        idleUntil("the photo is in the page") { content.text.getSpans(0, content.length(), PhotoSpan::class.java).size == 1 }
        content.text.insert(0, "boats in the harbour ")
        val text = content.text.toString()
        save(editor)
        val sync = syncNow(home)
        idleUntil("the diary is on the server") { synced(text) }
        val panel = sync.bindingHolder.binding as ProgressPanelBinding
        idleUntil("sync now ends done") { panel.captionText.isEnabled && panel.subtitleText.text == sync.getString(emmo.diary.app.R.string.sync_status_idle) }

        LoginSteps.freshInstall()
        val second = LoginSteps.signIn(phone)
        idleUntil("the diary came down") { synced(text) }
        (second.bindingHolder.binding as HomeWallpaperBinding).button1.performClick()
        val opened = next<DiaryEditActivity>(second)
        val page = opened.bindingHolder.get().diaryView.contentEditText
        idleUntil("the photo came down") { page.text.getSpans(0, page.length(), PhotoSpan::class.java).singleOrNull()?.path?.let { File(it).isFile } == true }
        assertArrayEquals(image.readBytes(), File(page.text.getSpans(0, page.length(), PhotoSpan::class.java).single().path).readBytes())

        page.text.append(" at dusk")
        val edited = page.text.toString()
        save(opened)
        syncNow(second)
        idleUntil("the edit is on the server") { synced(edited) }
        LoginSteps.freshInstall()
        LoginSteps.signIn(phone)
        idleUntil("the edit came down") { synced(edited) }
    }

    @Test
    fun syncNowWithNothingNewEndsDoneEachTime() {
        val sync = syncNow(LoginSteps.signIn())
        val panel = sync.bindingHolder.binding as ProgressPanelBinding
        // The second run ends as the first did (nothing pulled or sent); the screen still comes back done.
        repeat(2) {
            if (it > 0) panel.captionText.performClick()
            idleUntil("sync now ends done") { panel.captionText.isEnabled && panel.subtitleText.text == sync.getString(emmo.diary.app.R.string.sync_status_idle) }
        }
    }

    /** A drawn emmo goes up with a sync and comes down to a fresh install; a rename made while it uploads is kept. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aDrawnEmmoComesDownToAFreshInstallAndARenameDuringItsUploadIsKept() {
        val phone = LoginSteps.newPhone()
        val home = LoginSteps.signIn(phone)
        val draw = EmjDrawTest.drawing(newDiary(home), "My cat")
        // The user renames the drawing just as the sync marks it as being sent (sync status 2).
        val renamed = AtomicBoolean()
        val watch = EmjDao.getEmjBox().query().build().subscribe().observer { emjs ->
            val sending = emjs.singleOrNull { it.desc == "My cat" && it.syncStatus == 2 }
            if (sending != null && renamed.compareAndSet(false, true)) EmjRepository().saveAndSync(sending.copy(desc = "My dog"))
        }
        draw.bindingHolder.binding.panel.binding.titleBar.findViewById<View>(emmo.diary.app.R.id.ivRightIcon).performClick()
        syncNow(home)
        val mine = { EmjDao.findActiveEmjs().singleOrNull { it.desc == "My dog" } }
        idleUntil("the drawing went up, renamed on the way") { renamed.get() && !mine()?.serverId.isNullOrEmpty() }
        watch.cancel()
        val picture = mine()!!.remoteUrl

        LoginSteps.freshInstall()
        LoginSteps.signIn(phone)
        idleUntil("the drawing came down") { EmjDao.findActiveEmjs().any { it.remoteUrl == picture && !it.serverId.isNullOrEmpty() } }
    }

    /** Where each of the two stickers' pictures shows on [layout] (its centre), once both are there. */
    private fun places(layout: StickerLayout): List<List<Int>> {
        idleUntil("both stickers' pictures show") { layout.pendingLoads == 0 && layout.getStickerList().count { it.sticker.sticker?.bitmap != null } == 2 }
        return layout.getStickerList().map { info ->
            val picture = info.sticker.sticker
            val centre = floatArrayOf(picture.bitmap.width / 2f, picture.bitmap.height / 2f).also { picture.matrix.mapPoints(it) }
            centre.map { Math.round(it) }
        }.sortedBy { it[0] * 10000 + it[1] }
    }

    /** In the editor's sticker panel, the tab of the category [which] finds, then its first sticker. */
    private fun stick(editor: DiaryEditActivity, which: (StickerCategoryModel) -> Boolean) {
        val binding = editor.bindingHolder.get()
        LoginSteps.touch(binding.stickerIcon)
        val index = StickerCatalog.stickerCategories.indexOfFirst(which)
        val tab = (binding.tabLayout.getChildAt(0) as ViewGroup).getChildAt(index)
        binding.tabScroll.scrollTo(tab.left, 0)
        LoginSteps.touch(tab)
        @Suppress("UNCHECKED_CAST")
        val page = ((binding.pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(index) as BindingHolder<ShadowRecyclerBinding>).binding
        LoginSteps.touch(page.rvList.findViewHolderForAdapterPosition(0)!!.itemView)
    }

    /** A built-in sticker and a store pack's sticker (moved by a finger) stay at their places on the diary after a pull writes the server's copy over it, in the month list and the editor, and on a fresh install. */
    @Test
    fun stickersStayAtTheirPlacesThroughAPullAndOnAFreshInstall() {
        val phone = LoginSteps.newPhone()
        val home = LoginSteps.signIn(phone)
        val editor = newDiary(home)
        shadowOf(Looper.getMainLooper()).idle()
        LoginSteps.touch(Browse.all(ContentDialog::class.java, editor.window.decorView).single { it.isShown }.binding.iconOne)
        idleUntil("the user's store group is a tab") { StickerCatalog.stickerCategories.any { it.name == "Basic moods" } && editor.bindingHolder.get().tabLayout.tabCount == StickerCatalog.stickerCategories.size }
        stick(editor) { it.key == "weather" }
        stick(editor) { it.name == "Basic moods" }
        val layout = editor.bindingHolder.get().diaryView.binding.stickerLayout
        // One sticker dragged away from the other, as a finger does.
        places(layout)
        val at = IntArray(2).also { layout.getLocationInWindow(it) }
        val from = layout.getStickerList().last().sticker.sticker.let { floatArrayOf(it.bitmap.width / 2f, it.bitmap.height / 2f).also { c -> it.matrix.mapPoints(c) } }
        for ((action, f) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 0.5f, MotionEvent.ACTION_MOVE to 1f, MotionEvent.ACTION_UP to 1f))
            layout.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + from[0] - 80 * f, at[1] + from[1] + 60 * f, 0))
        val placed = places(layout)
        val content = editor.bindingHolder.get().diaryView.contentEditText
        content.text.insert(0, "stickers on the fridge " + System.nanoTime())
        val text = content.text.toString()
        save(editor)
        idleUntil("the diary is on the server") { synced(text) }
        syncNow(home)
        idleUntil("the server's copy came down") { "centerXPro" in DiaryQueries.getDiaryBox().all.single { it.content == text }.sticker!! }

        // The month list (its day on the home wall) and the editor show the stickers where they were.
        val wall = Browse.reopenHome()
        var cell: View? = null
        idleUntil("the diary is on the home wall") {
            cell = Browse.all(MonthDiaryView::class.java, wall.window.decorView).firstNotNullOfOrNull { month ->
                val index = month.cells.indexOfFirst { day -> day.diaryList.any { it.content == text } }
                if (index < 0) null else Browse.all(RecyclerView::class.java, month).firstNotNullOfOrNull { days ->
                    days.findViewHolderForAdapterPosition(index)?.itemView ?: null.also { days.scrollToPosition(index) }
                }
            }
            cell != null
        }
        LoginSteps.touch(cell!!)
        val list = next<DiaryListActivity>(wall)
        val rows = (list.bindingHolder.binding as MainScreenBinding2).recyclerView
        var row: View? = null
        idleUntil("the list shows the diary") { (0 until rows.childCount).map { rows.getChildAt(it) }.firstOrNull { text in Browse.texts(it) }.also { row = it } != null }
        assertEquals(placed, places(Browse.all(DiaryView::class.java, row!!).single().binding.stickerLayout))
        (wall.bindingHolder.binding as HomeWallpaperBinding).button1.performClick()
        assertEquals(placed, places(next<DiaryEditActivity>(wall).bindingHolder.get().diaryView.binding.stickerLayout))

        // A fresh install fetches the pack sticker's picture from its URL.
        LoginSteps.freshInstall()
        val second = LoginSteps.signIn(phone)
        idleUntil("the diary came down") { synced(text) }
        (second.bindingHolder.binding as HomeWallpaperBinding).button1.performClick()
        assertEquals(placed, places(next<DiaryEditActivity>(second).bindingHolder.get().diaryView.binding.stickerLayout))
    }

    /** A synced diary's row in the month list → its menu → "Sync now": the diary goes up again and the sync screen shows the run done. */
    @Test
    fun aRowsSyncNowUploadsTheDiaryAndEndsDone() {
        val home = LoginSteps.signIn()
        val editor = newDiary(home)
        val content = editor.bindingHolder.get().diaryView.contentEditText
        content.text.insert(0, "tea with grandma " + System.nanoTime())
        val text = content.text.toString()
        save(editor)
        idleUntil("the diary is on the server") { synced(text) }
        // Home shows the saved diary on its wall; its day opens the month list.
        val wall = Browse.reopenHome()
        var cell: View? = null
        idleUntil("the diary is on the home wall") {
            cell = Browse.all(MonthDiaryView::class.java, wall.window.decorView).firstNotNullOfOrNull { month ->
                val index = month.cells.indexOfFirst { day -> day.diaryList.any { it.content == text } }
                if (index < 0) null else Browse.all(RecyclerView::class.java, month).firstNotNullOfOrNull { days ->
                    days.findViewHolderForAdapterPosition(index)?.itemView ?: null.also { days.scrollToPosition(index) }
                }
            }
            cell != null
        }
        cell!!.performClick()
        val list = next<DiaryListActivity>(wall)
        val rows = (list.bindingHolder.binding as MainScreenBinding2).recyclerView
        var row: View? = null
        idleUntil("the list shows the diary") { (0 until rows.childCount).map { rows.getChildAt(it) }.firstOrNull { text in Browse.texts(it) }.also { row = it } != null }
        row!!.findViewById<View>(emmo.diary.app.R.id.iconRand).performClick()
        val menu = ShadowDialog.getLatestDialog() as ItemListDialog
        shadowOf(Looper.getMainLooper()).idle()
        val syncRow = menu.binding.recyclerView.findViewHolderForAdapterPosition(2)!!.itemView
        assertEquals(listOf("Sync now"), Browse.texts(syncRow))
        syncRow.performClick()
        idleUntil("the diary went up again") { DiaryQueries.getDiaryBox().all.single { it.content == text }.let { it.syncStatus == 0 && it.serverVersion == 2L } }
        (wall.bindingHolder.binding as HomeWallpaperBinding).button4.performClick()
        val settings = next<SettingsActivity>(wall)
        (settings.bindingHolder.binding as ProfileBinding).linearLayout9.performClick()
        val sync = next<SyncActivity>(settings)
        val panel = sync.bindingHolder.binding as ProgressPanelBinding
        idleUntil("the sync screen shows the run done") { panel.captionText.isEnabled && panel.subtitleText.text == sync.getString(emmo.diary.app.R.string.sync_status_idle) }
    }

    /** With the old version's diaries left on the phone, Sync → More opens its menu at the badge: Restore data moves them in (and up), Back up now opens the backup, Sync runs a sync again. */
    @Test
    fun theMoreMenusRowsRestoreTheOldDiariesBackUpAndSync() {
        val phone = LoginSteps.newPhone()
        val t = 1_600_000_000_000L
        LegacyUpgradeTest.leaveLegacyInstall(phone, listOf(LegacyDiary(date = t, createDate = t, updateDate = t, emjPath = "2", content = "rain on the roof")))
        app.onCreate()
        // Home opens the sync intro once, as the old data waits for the user's choice; the user turns sync on.
        val intro = next<SyncIntroActivity>(LoginSteps.signIn(phone))
        LoginSteps.touch(intro.bindingHolder.binding.textFirst)
        LoginSteps.touch(Browse.all(TextView::class.java, intro.window.decorView).single { it.text.toString() == "OK" })
        val sync = next<SyncActivity>(intro)
        val panel = sync.bindingHolder.binding as ProgressPanelBinding
        val done = { panel.captionText.isEnabled && panel.subtitleText.text == sync.getString(emmo.diary.app.R.string.sync_status_idle) }
        // The recovery waits for no sync to run (else it says so): the first run's uploads end too.
        idleUntil("sync is on and done") { done() && !SyncQueueManager.isBusy() }
        fun pick(word: String) {
            LoginSteps.touch(Browse.all(TextView::class.java, sync.window.decorView).single { it.text.toString() == "More" })
            val menu = ShadowDialog.getLatestDialog() as ItemListDialog
            LoginSteps.touch(Browse.all(TextView::class.java, menu.window!!.decorView).single { it.text.toString() == word })
        }
        pick("Restore data")
        val complete = { sync.getString(emmo.diary.app.R.string.sync2_status_success) in Browse.texts(sync.window.decorView) }
        idleUntil("the recovery says it is complete") { complete() && done() }
        assertTrue("the old diary is in the store", DiaryQueries.getDiaryBox().all.any { it.content == "rain on the roof" })
        // The message's Share log hands the recovery's log on; its Close closes it.
        fun word(text: String) = Browse.all(TextView::class.java, sync.window.decorView).single { it.text.toString() == text }
        LoginSteps.touch(word("Share log"))
        assertEquals("text/plain", shadowOf(sync).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.type)
        LoginSteps.touch(word("Close"))
        idleUntil("the message closes") { !complete() }
        pick("Back up now")
        next<BackupActivity>(sync)
        // The last-synced time shows seconds: a second on, a new run shows a new time.
        val last = panel.titleText.text.toString()
        Thread.sleep(1000)
        pick("Sync")
        idleUntil("a new sync ends done") { panel.titleText.text.toString() != last && done() }
    }
}
