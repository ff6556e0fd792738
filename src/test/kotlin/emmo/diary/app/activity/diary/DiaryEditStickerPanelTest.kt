package emmo.diary.app.activity.diary

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.binding.ShadowRecyclerBinding
import app.content.StickerImageAsset
import app.sticker.StickerCatalog
import emmo.diary.app.LoginSteps
import emmo.diary.app.StartTest
import emmo.diary.base.BindingHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Diary editor's sticker panel (opened as the diary list does): a picked bundled sticker lands on the diary; a locked category's card asks to unlock; a signed-in user's store group is a tab whose sticker lands on the diary. */
@RunWith(StartTest.Runner::class)
class DiaryEditStickerPanelTest {
    @After
    fun reset() = LoginSteps.forget()

    @Test
    fun pickedStickerIsAddedAndLockedCategoryAsksToUnlock() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = Intent(app, DiaryEditActivity::class.java).putExtra("diary_date", System.currentTimeMillis())
        val activity = Robolectric.buildActivity(DiaryEditActivity::class.java, intent).setup().get()
        val binding = activity.bindingHolder.get()
        binding.stickerIcon.performClick()
        idle()
        val categories = StickerCatalog.stickerCategories
        val stickers = binding.diaryView.binding.stickerLayout.getStickerList()
        val before = stickers.size

        val free = categories.indexOfFirst { it.key == "weather" }
        val freePage = page(activity, free)
        assertEquals(View.GONE, freePage.shadowRoot.visibility)
        freePage.rvList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        assertEquals(before + 1, stickers.size)
        assertEquals((categories[free].list[0] as StickerImageAsset).resId, stickers.last().color)

        val locked = categories.indexOfFirst { it.requiresVip }
        binding.stickerIcon.performClick()   // picking closed the panel; the user opens it again
        idle()
        val lockedPage = page(activity, locked)
        assertNull("showing a page asks nothing", activity.confirmDialog?.parent)
        assertEquals(View.VISIBLE, lockedPage.shadowRoot.visibility)
        lockedPage.shadowRoot.performClick()
        idle()
        assertNotNull("the unlock dialog shows", activity.confirmDialog?.parent)
        assertEquals(before + 1, stickers.size)
    }

    @Test
    fun ownedStoreGroupIsATabWhoseStickerGoesOnThePage() {
        LoginSteps.signIn()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = Intent(app, DiaryEditActivity::class.java).putExtra("diary_date", System.currentTimeMillis())
        val activity = Robolectric.buildActivity(DiaryEditActivity::class.java, intent).setup().get()
        val binding = activity.bindingHolder.get()
        val group = { StickerCatalog.stickerCategories.indexOfFirst { it.name == "Basic moods" } }
        LoginSteps.idleUntil("the user's store group is a tab") { group() >= 0 && binding.tabLayout.tabCount == StickerCatalog.stickerCategories.size }
        binding.stickerIcon.performClick()
        val layout = binding.diaryView.binding.stickerLayout
        val before = layout.getStickerList().size
        page(activity, group()).rvList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        LoginSteps.idleUntil("the sticker's picture loaded") { layout.pendingLoads == 0 }
        assertEquals(before + 1, layout.getStickerList().size)
        assertTrue(layout.getStickerList().last().text!!.endsWith("/stickers/smile.png"))
    }

    private fun page(activity: DiaryEditActivity, index: Int): ShadowRecyclerBinding {
        val pager = activity.bindingHolder.get().pager
        pager.setCurrentItem(index, false)
        idle()
        @Suppress("UNCHECKED_CAST")
        val holder = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(index) as BindingHolder<ShadowRecyclerBinding>
        return holder.binding
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
