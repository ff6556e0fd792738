package emmo.diary.app.activity.diary

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.HomeWallpaperBinding
import app.binding.ShadowRecyclerBinding
import analytics.DiaryNetworkService
import app.content.StickerImageAsset
import app.diary.media.UserSessionManager
import app.net.params.LogoutParams
import app.sticker.StickerCatalog
import emmo.diary.app.LoginSteps
import emmo.diary.app.LoginSteps.next
import emmo.diary.app.StartTest
import emmo.diary.app.advert.impl.admob.AdmobFullscreenAdActivity
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.view.circlemenu.CircleMenu
import emmo.diary.app.view.dialog.ContentDialog
import emmo.diary.base.BindingHolder
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The editor's sticker panel, from home as a free user: a picked sticker lands on the diary; a member-only category's card takes the taps and asks to unlock; the user's store group is a tab whose sticker lands on the diary. */
@RunWith(StartTest.Runner::class)
class DiaryEditStickerPanelTest {
    @After
    fun forget() = LoginSteps.forget()

    @Test
    fun pickedStickerIsAddedAndLockedCategoryAsksToUnlock() {
        val activity = editor()
        val binding = activity.bindingHolder.get()
        binding.stickerIcon.performClick()
        idle()
        val categories = StickerCatalog.stickerCategories
        val stickers = binding.diaryView.binding.stickerLayout.getStickerList()
        val before = stickers.size

        val free = categories.indexOfFirst { it.key == "weather" }
        val freePage = page(activity, free)
        assertEquals(View.GONE, freePage.shadowRoot.visibility)
        tap(activity, freePage.rvList.findViewHolderForAdapterPosition(0)!!.itemView)
        assertEquals(before + 1, stickers.size)
        assertEquals((categories[free].list[0] as StickerImageAsset).resId, stickers.last().color)

        // A member-only category: its card lies over the grid, so a tap on a sticker reaches the unlock, not the page.
        val locked = categories.indexOfFirst { it.requiresVip }
        binding.stickerIcon.performClick()   // picking closed the panel; the user opens it again
        idle()
        val lockedPage = page(activity, locked)
        assertNull("showing a page asks nothing", activity.confirmDialog?.parent)
        assertTrue(Browse.texts(lockedPage.shadowRoot).single().contains("members"))
        tap(activity, lockedPage.rvList.findViewHolderForAdapterPosition(0)!!.itemView)
        assertNotNull("the unlock dialog shows", activity.confirmDialog?.parent)
        assertEquals(before + 1, stickers.size)

        // Unlocked (the rewarded ad watched), the card is gone and the same sticker lands on the page.
        activity.confirmDialog!!.binding.text1.performClick()
        LoginSteps.idleUntil("the ad screen opens") { shadowOf(activity).peekNextStartedActivity() != null }
        val ad = next<AdmobFullscreenAdActivity>(activity)
        LoginSteps.idleUntil("the ad is watched and the card is gone") { ad.isFinishing && page(activity, locked).shadowRoot.visibility == View.GONE }
        tap(activity, page(activity, locked).rvList.findViewHolderForAdapterPosition(0)!!.itemView)
        assertEquals(before + 2, stickers.size)
    }

    @Test
    fun ownedStoreGroupIsATabWhoseStickerGoesOnThePage() {
        val activity = editor()
        val binding = activity.bindingHolder.get()
        val group = { StickerCatalog.stickerCategories.indexOfFirst { it.name == "Basic moods" } }
        LoginSteps.idleUntil("the user's store group is a tab") { group() >= 0 && binding.tabLayout.tabCount == StickerCatalog.stickerCategories.size }
        binding.stickerIcon.performClick()
        idle()
        val layout = binding.diaryView.binding.stickerLayout
        val before = layout.getStickerList().size
        tap(activity, page(activity, group()).rvList.findViewHolderForAdapterPosition(0)!!.itemView)
        LoginSteps.idleUntil("the sticker's picture loaded") { layout.pendingLoads == 0 }
        assertEquals(before + 1, layout.getStickerList().size)
        assertTrue(layout.getStickerList().last().text!!.endsWith("/art/sticker-smile.png"))
    }

    /** Logged out elsewhere (the server forgot the token): the store groups' fetch is answered 1403 and the session ends here too. */
    @Test
    fun aStoreGroupFetchAnsweredNotLoggedInEndsTheSession() {
        Browse.home()
        runBlocking { ApiClient.retrofit.create(EmmoDiaryApi::class.java).logout(LogoutParams()) }
        runBlocking { DiaryNetworkService().fetchMyStickerGroups() }
        assertFalse(UserSessionManager.isLoggedIn())
    }

    /** A sticker the user left (a tap beside it) shows no handles: a tap where its delete handle was keeps it on the page. */
    @Test
    fun aLeftStickerStaysWhenTouchedWhereItsDeleteHandleWas() {
        val activity = editor()
        val binding = activity.bindingHolder.get()
        binding.stickerIcon.performClick()
        idle()
        tap(activity, page(activity, StickerCatalog.stickerCategories.indexOfFirst { it.key == "weather" }).rvList.findViewHolderForAdapterPosition(0)!!.itemView)
        val stickers = binding.diaryView.binding.stickerLayout.getStickerList()
        val count = stickers.size
        val view = stickers.last().sticker
        val picture = view.sticker
        LoginSteps.idleUntil("the sticker shows") { picture.bitmap != null && view.width > 0 }
        // Robolectric draws no frames: one drawn here puts the handles where the user sees them.
        activity.window.decorView.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)))
        // The picture's top left, top right (the delete handle) and its middle.
        val at = floatArrayOf(0f, 0f, picture.bitmap.width.toFloat(), 0f, picture.bitmap.width / 2f, picture.bitmap.height / 2f).also { picture.matrix.mapPoints(it) }
        val window = { IntArray(2).also { view.getLocationInWindow(it) } }
        tapAt(activity, window()[0] + at[0] / 2, window()[1] + at[5])
        tapAt(activity, window()[0] + at[2], window()[1] + at[3])
        assertEquals(count, stickers.size)
    }

    /** Home → the emoji panel → a mood opens the editor; a new page first explains the location permission: the user declines. */
    private fun editor(): DiaryEditActivity {
        val home = Browse.home()
        val panel = (home.bindingHolder.binding as HomeWallpaperBinding).apply { button1.performClick() }.emojiPanel
        LoginSteps.idleUntil("the panel shows moods") { (Browse.all(CircleMenu::class.java, panel).firstOrNull()?.childCount ?: 0) > 0 }
        Browse.all(CircleMenu::class.java, panel).first().getChildAt(0).performClick()
        val activity = next<DiaryEditActivity>(home)
        idle()
        tap(activity, Browse.all(ContentDialog::class.java, activity.window.decorView).single { it.isShown }.binding.iconOne)
        return activity
    }

    private fun page(activity: DiaryEditActivity, index: Int): ShadowRecyclerBinding {
        val pager = activity.bindingHolder.get().pager
        pager.setCurrentItem(index, false)
        idle()
        @Suppress("UNCHECKED_CAST")
        val holder = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(index) as BindingHolder<ShadowRecyclerBinding>
        return holder.binding
    }

    /** A finger tap at the centre of [view] where it shows in the window: whatever lies on top there gets it. */
    private fun tap(activity: DiaryEditActivity, view: View) {
        idle()
        assertTrue(view.isShown && view.width > 0)
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val now = SystemClock.uptimeMillis()
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
        }
        idle()
    }

    /** A finger tap at ([x], [y]) in the window. */
    private fun tapAt(activity: DiaryEditActivity, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
        }
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
