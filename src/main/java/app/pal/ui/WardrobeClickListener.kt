/*
 * Handles clicks on the wardrobe screen, with action choosing the behaviour. Action 0 opens a
 * rarity filter list anchored to a header view, and only on the skin tab. Action 1 starts a
 * one-time load of the chosen skin and accessory in the view model's coroutine scope, guarded by
 * the activity's loaded flag. Any other action opens a quantity dialog for the selected item,
 * limited to the copies that are not equipped. The filter selection and the dialog's confirm are
 * passed to handler objects that hold the activity.
 */
package app.pal.ui

import android.view.View
import androidx.lifecycle.viewModelScope
import app.binding.DetailCardBinding
import app.binding.MainPagerBinding2
import app.diary.edit.DialogItemSelectHandler
import app.diary.ui.CallbackHandler
import app.net.result.CosmeticCategory
import app.net.result.CosmeticRarity
import app.sync2.CalendarViewModel3
import app.sync2.DiaryLoadContinuation
import coil3.SingletonImageLoader
import app.util.ArrayUtils
import coil3.request.ImageRequest
import emmo.diary.app.R
import emmo.diary.app.activity.pal.PalWardrobeActivity
import emmo.diary.app.view.dialog.EmmoBubbleItem
import emmo.diary.app.view.dialog.ItemListDialog
import emmo.diary.app.view.dialog.QuantityDialog
import imaging.ImageRequestHelper
import kotlinx.coroutines.launch

/**
 * ワードローブのクリックリスナー。action ごとに分岐する。
 */
class WardrobeClickListener(
    val activity: PalWardrobeActivity,
    val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (this.action) {
            0 -> {
                // The filter menu applies only to skins; on the accessory tab the click does
                // nothing.
                if (this.activity.currentTab != CosmeticCategory.SKIN) return

                // A leading null stands for no rarity filter, so with n rarities the list has n +
                // 1 entries; this same list is handed to the select handler with the dialog.
                val all = listOf<CosmeticRarity?>(null) + CosmeticRarity.entries

                val items = all.map { c ->
                    val isSelected = c == activity.selectedFilter
                    // Rarity entries show their enum name; the null entry shows a string resource
                    // instead.
                    EmmoBubbleItem(
                        iconResId = if (isSelected) R.drawable.ic_check_selected else R.drawable.ic_check_selectable,
                        label = c?.name ?: activity.getString(
                            if (activity.currentTab == CosmeticCategory.SKIN) R.string.menu_wardrobe else R.string.menu_category
                        )
                    )
                }

                val dialog = ItemListDialog(this.activity).apply {
                    submitItems(items)
                    onSelect = DialogItemSelectHandler(this@WardrobeClickListener.activity, all, this, 3)
                }

                // The anchor comes from the activity's binding, which must be a MainPagerBinding2
                // or this cast throws ClassCastException.
                val binding = this.activity.bindingHolder.binding as MainPagerBinding2
                dialog.showAnchoredTo(binding.textTwo)
            }
            1 -> {
                // The flag stops repeated clicks from launching overlapping loads;
                // WardrobeObserver clears it again when a pal result or a non-empty message
                // arrives.
                if (!this.activity.loaded) {
                    this.activity.loaded = true
                    val viewModel = this.activity.viewModel as CalendarViewModel3
                    // The ids are read here, so the coroutine works with the values current at
                    // click time.
                    val skinId = this.activity.skinId
                    val accessoryId = this.activity.accessoryId
                    viewModel.viewModelScope.launch(
                        block = DiaryLoadContinuation(viewModel, skinId, accessoryId, null)
                    )
                }
            }
            else -> {
                // Nothing happens without a selected item or while the view model's messages value
                // is still null.
                val item = this.activity.findSelectedItem() ?: return
                val emPal = (this.activity.viewModel as CalendarViewModel3).messages.value ?: return

                val currentTab = this.activity.currentTab
                // A null count is treated as zero owned.
                val totalCount = item.count ?: 0
                val equippedItemId = item.id
                // At most one copy counts as equipped: the one whose id matches the pal's current
                // skin or accessory for the active tab.
                val equippedSlots = when (currentTab) {
                    CosmeticCategory.SKIN -> if (emPal.skin.id == equippedItemId) 1 else 0
                    CosmeticCategory.ACCESSORY -> if (emPal.accessories?.id == equippedItemId) 1 else 0
                }
                // Example: owning 3 copies of the equipped skin gives 3 - 1 = 2; owning a single
                // equipped copy gives 0, which leads to the toast below.
                val maxSellable = totalCount - equippedSlots

                // Zero or less means every owned copy is equipped or none is owned, so a message
                // for the active tab is shown instead of the dialog.
                if (maxSellable <= 0) {
                    ArrayUtils.showToast(
                        this.activity,
                        when (this.activity.currentTab) {
                            CosmeticCategory.SKIN -> R.string.pal_item_exebal
                            CosmeticCategory.ACCESSORY -> R.string.pal_goodsimp
                        }
                    )
                    return
                }

                val dialog = QuantityDialog(this.activity, null).apply {
                    maxCount = 1
                    count = 1
                    // The limit is the count of copies that are not equipped, never below 1; the
                    // limit text below reads this value back from the dialog.
                    maxCount = if (maxSellable < 1) 1 else maxSellable
                    count = 1
                    // A missing average price shows as 0.
                    unitPrice = item.avgCrystalPrice ?: 0
                    // Here binding is the dialog's own, and it must be a DetailCardBinding for
                    // these casts to succeed.
                    val cardBinding = binding as DetailCardBinding
                    val imageView = cardBinding.imageThree
                    val imageUrl = item.displayImage()
                    val imageLoader = SingletonImageLoader.get(imageView.context)
                    val requestContext = imageView.context
                    val requestBuilder = ImageRequest.Builder(requestContext)
                    requestBuilder.data(imageUrl)
                    // The item image loads asynchronously into imageThree through the shared Coil
                    // loader.
                    val request = ImageRequestHelper.buildRequest(requestBuilder, imageView, requestBuilder, true)
                    imageLoader.enqueue(request)
                    (binding as DetailCardBinding).textThree.text = item.name
                    (binding as DetailCardBinding).textFour.text =
                        context.getString(R.string.sales_manage_status_usable, unitPrice)
                    (binding as DetailCardBinding).textTwo.text = context.getString(2131953370, maxCount)
                    (binding as DetailCardBinding).imageFour.setImageResource(
                        when (item.findRarity()?.code) {
                            "sr" -> R.drawable.medal_silver
                            "ur" -> R.drawable.medal_total
                            "r" -> R.drawable.medal_bronze
                            "ssr" -> R.drawable.medal_gold
                            else -> 2131231561
                        }
                    )
                    // Called only after count, maxCount, unitPrice and the text fields hold their
                    // final values.
                    updateDisplay()
                    // The item captured here is the one selected at click time, even if the
                    // selection changes before the user confirms.
                    onConfirm = CallbackHandler(22, this@WardrobeClickListener.activity, item)
                }

                dialog.show()
            }
        }
    }
}
