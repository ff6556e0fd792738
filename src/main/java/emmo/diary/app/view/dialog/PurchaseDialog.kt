/*
 * Shows a purchase dialog for one item, with a quantity stepper and up to two price rows, one per
 * currency. bindItem fills in the item, wallet and limits, and reads options bit 4 to show
 * layoutThree and bit 8 to lift the quantity cap of 100. It shows a price row for each gem or
 * crystal unlock option. The stepper buttons set up in setupContent keep multiplier within
 * 1..maxQuantity and call refreshCounts, which rescales the stored unit prices. Tapping a price
 * row passes its currency and the current multiplier to onPurchaseListener.
 */
package emmo.diary.app.view.dialog

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import app.AppBootstrap
import app.base.BeautyDialogView
import coil.load
import emmo.diary.app.databinding.DialogPurchaseBinding
import emmo.diary.app.R
import ext.dp
import app.util2.setClickAction
import app.diary.media.DiaryUtils
import app.diary.media.FontCache
import app.net.result.CurrencyType
import app.net.result.PalWorldItem
import app.net.result.PhotoType
import app.net.result.Wallet
import ui.showToast
import kotlin.math.max
import kotlin.math.min

class PurchaseDialog(context: Context) : BeautyDialogView<DialogPurchaseBinding>(context, null) {

    // 记录当前购买的物品
    private var itemData: PalWorldItem? = null
    /**
     * Unit price of the crystal option, set by bindItem; while it is null, refreshCounts leaves
     * textThree unchanged.
     */
    var typeZeroAmount: Int? = null
    /**
     * Unit price of the gem option; while it is null, refreshCounts leaves textTwo unchanged.
     */
    var typeOneAmount: Int? = null

    /**
     * bindItem shows and wires the price rows only when this and itemData are both non-null.
     */
    private var wallet: Wallet? = null
    /**
     * Starts at 1 and is kept within 1..maxQuantity by the stepper; bindItem does not reset it, so
     * a rebind keeps the earlier count.
     */
    var multiplier: Int = 1 // 当前选择的购买数量
    /**
     * Upper bound for multiplier; bindItem sets it to either 100 or Int.MAX_VALUE.
     */
    var maxQuantity: Int = Int.MAX_VALUE

    /**
     * JvmName renames the generated setter so it does not share a JVM signature with
     * setPurchaseTitle(CharSequence); detailText uses the same approach.
     */
    @set:JvmName("purchaseTitleValue")
    var purchaseTitle: CharSequence? = null

    // 描述/提示信息
    @set:JvmName("detailTextValue")
    var detailText: CharSequence? = null

    // 购买动作回调 (货币类型, 购买数量)
    var onPurchaseListener: (
        (currency: CurrencyType, quantity: Int) -> Unit
    )? = null
    /**
     * The default ignores its Int argument and shows a toast with the default message string.
     */
    var onInsufficientBalance: (Int) -> Unit = {
        showToast(
            context,
            context.getString(R.string.text_default_message),
        )
    }

    override fun setupContent() {
        // Converts a 16 dp corner radius to pixels using the app's display metrics.
        setContentViewCornerRadius(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                16f,
                AppBootstrap.getApp().resources.displayMetrics,
            )
        )
        (binding.rootLayout.layoutParams as? FrameLayout.LayoutParams)?.gravity = Gravity.CENTER
        // Both count labels start at 1 to match the initial multiplier.
        binding.textFive.text = "1"
        binding.textOne.text = "1"
        binding.imageOne.setClickAction {
            // Floor of 1, so pressing minus at 1 keeps the count at 1.
            multiplier = max(1, multiplier - 1)
            refreshCounts()
        }
        binding.imageTwo.setClickAction {
            // Capped at maxQuantity; for example, with the 100 cap, a count of 100 stays at 100.
            multiplier = min(maxQuantity, multiplier + 1)
            refreshCounts()
        }
        (DiaryUtils.buildFontList(context).getOrNull(1))?.let {
            FontCache.loadTypeface(context, it.path, it.isOriginal)?.let { typeface ->
                binding.textFour.typeface = typeface
            }
        }
        binding.imageThree.setClickAction {
            dismiss()
        }
    }

    /**
     * Redraws both count labels and each price as unit price times multiplier; for example, a gem
     * unit price of 30 with multiplier 3 shows 90.
     */
    fun refreshCounts() {
        binding.textFive.text = multiplier.toString()
        binding.textOne.text = multiplier.toString()
        typeOneAmount?.let {
            binding.textTwo.text = context.getString(
                R.string.text_chosen_price2,
                it * multiplier,
            )
        }
        typeZeroAmount?.let {
            binding.textThree.text = context.getString(
                R.string.text_chosen_price3,
                it * multiplier,
            )
        }
    }

    /**
     * Stores the text so that a later bindItem applies it again, and hides the hint when the text
     * is blank.
     */
    fun setDetailText(detail: CharSequence) {
        detailText = detail
        binding.tvMemoryHint.text = detail
        binding.tvMemoryHint.isVisible = !detail.isBlank()
    }

    /**
     * Stored as well so that bindItem can put it back on emmoTextTwo.
     */
    fun setPurchaseTitle(title: CharSequence) {
        purchaseTitle = title
        binding.emmoTextTwo.text = title
    }

    companion object {
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun bindItem(
            dialog: PurchaseDialog,
            item: PalWorldItem,
            wallet: Wallet,
            options: Int,
        ) {
            // Option bit flags: 4 shows layoutThree, and 8 removes the cap of 100 on quantity.
            val affectItem = (options and 4) != 0
            // 最大使用数量
            val maxUse = if ((options and 8) != 0) Int.MAX_VALUE else 100

            dialog.itemData = item
            dialog.wallet = wallet
            // coerceAtLeast(1) keeps the cap no lower than multiplier's minimum of 1.
            dialog.maxQuantity = maxUse.coerceAtLeast(1)

            dialog.binding.layoutThree.isVisible = affectItem

            // 绑定物品基础信息
            dialog.itemData?.let { itemData ->
                dialog.binding.textFour.text = itemData.name
                // The longer side is doubled and clamped to 45..120 dp, and the other side is
                // scaled in proportion. For example, 30×15 gives 60×30 dp, and 100×50 gives 120×60
                // dp because 200 is clamped to 120.
                dialog.binding.imageFour.updateLayoutParams {
                    val w = itemData.width
                    val h = itemData.height
                    // Sizes that are non-finite or not positive fall back to a 120 dp square.
                    if (w.isFinite() && w > 0 && h.isFinite() && h > 0) {
                        val maxSide = max(w, h)
                        val scale = (maxSide * 2).coerceIn(45.0, 120.0)
                        (w / maxSide * scale).toFloat().dp().coerceAtLeast(1).also { width = it }
                        (h / maxSide * scale).toFloat().dp().coerceAtLeast(1).also { height = it }
                    } else {
                        120.dp().also { width = it }.also { height = it }
                    }
                }
                // imageUrl takes priority over assetsUrl; when neither is set, the image is
                // cleared so the previous item's picture does not stay.
                val url = itemData.imageUrl ?: itemData.assetsUrl
                if (url.isNullOrEmpty()) {
                    dialog.binding.imageFour.setImageDrawable(null)
                } else {
                    dialog.binding.imageFour.load(url) {
                        crossfade(true)
                    }
                }
                // Shows the hint for text-type items, but a non-null detailText below overrides
                // this visibility.
                dialog.binding.tvMemoryHint.isVisible = itemData.actionTypeValue == PhotoType.TEXT
            }
            // Puts back the title and detail that were set earlier, so values given before binding
            // are not lost.
            dialog.purchaseTitle?.let {
                dialog.binding.emmoTextTwo.text = it
            }
            dialog.detailText?.let {
                dialog.binding.tvMemoryHint.text = it
                dialog.binding.tvMemoryHint.isVisible = !it.isBlank()
            }
            val itemData = dialog.itemData
            if (itemData != null && dialog.wallet != null) {
                // Both price rows start hidden and become visible only when a matching unlock
                // option exists.
                dialog.binding.layoutOne.isVisible = false
                dialog.binding.layoutTwo.isVisible = false
                itemData.unlockOptions.forEach { option ->
                    when (option.type) {
                        CurrencyType.GEM -> {
                            // The unit price is saved so refreshCounts can rescale it, and the
                            // shown price uses the current multiplier: for example, 20 with
                            // multiplier 2 shows 40. If the same currency appears twice, the later
                            // option wins.
                            dialog.typeOneAmount = option.amount
                            val amount = option.amount * dialog.multiplier
                            dialog.binding.textTwo.text = dialog.context.getString(R.string.text_chosen_price2, amount)
                            dialog.binding.layoutOne.isVisible = true
                        }

                        CurrencyType.CRYSTAL -> {
                            dialog.typeZeroAmount = option.amount
                            val amount = option.amount * dialog.multiplier
                            dialog.binding.textThree.text = dialog.context.getString(R.string.text_chosen_price3, amount)
                            dialog.binding.layoutTwo.isVisible = true
                        }
                    }
                }
                // The purchase listeners read multiplier when tapped, so stepper changes made
                // after binding are included.
                dialog.binding.layoutOne.setClickAction {
                    dialog.onPurchaseListener?.invoke(CurrencyType.GEM, dialog.multiplier)
                }
                dialog.binding.layoutTwo.setClickAction {
                    dialog.onPurchaseListener?.invoke(CurrencyType.CRYSTAL, dialog.multiplier)
                }
            }
        }
    }
}
