/*
 * Handles a row tap in an ItemListDialog, with the type code deciding what items holds and which
 * activity receives the choice. Type 0 treats items as one Diary and the row index as an action:
 * open the editor, share a rendered image, or queue a sync and reload. Type 1 returns the chosen
 * placed item to PalPlaceItemListActivity. Type 2 sets a gallery filter name and header text, then
 * refreshes the pages. Any other type sets a wardrobe rarity filter. Each branch casts activity
 * and items without checks, so callers must pair them with the matching type.
 */
package app.diary.edit

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import app.binding.MainPagerBinding
import emmo.diary.app.activity.diary.DiaryEditActivity
import emmo.diary.app.activity.diary.DiaryListActivity
import emmo.diary.app.activity.pal.PalPlaceItemListActivity
import emmo.diary.app.activity.pal.PalWardrobeActivity
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.view.dialog.EmmoBubbleItem
import emmo.diary.app.view.dialog.ItemListDialog
import kotlinx.coroutines.launch
import app.diary.media.ShareUtils
import app.sync.SyncQueueManager
import app.reflect.ActivityNavigator
import app.net.result.CosmeticRarity
import app.net.result.PWPlacedItem
import app.diary.ui.DiaryShareLayout
import app.sync2.GalleryViewModel
import app.sync2.StatusViewModel2

/**
 * items is a single Diary for type 0 and, for every other type, a list indexed by the selected
 * row.
 */
class DialogItemSelectHandler(
    private val activity: BaseActivity<*, *>,
    private val items: Any,
    private val dialog: ItemListDialog,
    private val type: Int
) : Function2<EmmoBubbleItem, Int, Unit> {

    // Selection handler for the locate list of PalPlaceItemListActivity
    constructor(dialog: ItemListDialog, activity: PalPlaceItemListActivity, items: ArrayList<*>) : this(activity, items, dialog, 1)

    override fun invoke(selectedItem: EmmoBubbleItem, selectedIndex: Int) {
        when (type) {
            0 -> {
                val diaryListActivity = activity as DiaryListActivity
                val diary = items as Diary
                when (selectedIndex) {
                    0 -> {
                        val args = Bundle()
                        args.putParcelable("diary", diary)
                        ActivityNavigator.startActivity(
                            diaryListActivity,
                            DiaryEditActivity::class.java,
                            args
                        )

                    }
                    // Rendering and sharing run in the list activity's lifecycleScope, so they
                    // stop if that activity is destroyed, and the dialog below is dismissed before
                    // the bitmap is ready.
                    1 -> {
                        val sharelayout = DiaryShareLayout(diaryListActivity.mContext)
                        diaryListActivity.lifecycleScope.launch {
                            sharelayout.renderDiary(diary)
                            val bitmap = sharelayout.getShareBitmap()
                            ShareUtils.shareBitmap(diaryListActivity.mContext, bitmap)
                        }
                    }
                    2 -> {
                        SyncQueueManager.syncDiary(diary.id)
                        (diaryListActivity.viewModel as StatusViewModel2).reload()
                    }
                }
                // Runs after every index, including any above 2 that matches no action.
                dialog.dismiss()

            }
            1 -> {
                dialog.dismiss()
                val locate = (items as ArrayList<PWPlacedItem>)[selectedIndex]
                (activity as PalPlaceItemListActivity).returnSelectedItem("extra_locate_item_id", locate)
            }
            2 -> {
                // Each entry's second value becomes the filter name and its third value the text
                // shown in the header.
                val item = (items as List<Triple<Int, String, String>>)[selectedIndex]
                val filterItem = item.second

                val palListActivity = activity as PalPlaceItemListActivity
                (palListActivity.viewModel as GalleryViewModel).filterName = filterItem
                (palListActivity.bindingHolder.binding as MainPagerBinding).firstText.text = item.third

                palListActivity.refreshPages()
                dialog.dismiss()
            }
            else -> {
                val item = (items as ArrayList<CosmeticRarity>)[selectedIndex]
                val wardrobe = activity as PalWardrobeActivity
                // The filter is assigned before refreshList is called, so the refresh runs with
                // the new rarity already set.
                wardrobe.selectedFilter = item
                dialog.dismiss()
                wardrobe.refreshList()

            }
        }

    }
}
