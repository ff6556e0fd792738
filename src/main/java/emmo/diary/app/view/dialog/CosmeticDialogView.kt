/*
 * Fills a detail card for a cosmetic item with a category label, an action-button label, a name,
 * an image loaded asynchronously through Coil's shared loader, and a rarity badge. setupContent
 * rounds the card's corners, centres it when its parent is a FrameLayout, and routes the close,
 * again and decorate buttons to ConfirmClickHandler with indices 0, 1 and 2. setCosmetic can be
 * called again to refill the same card.
 */
package emmo.diary.app.view.dialog

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import app.AppBootstrap
import app.base.BeautyDialogView
import app.binding.ItemDetailBinding
import app.net.result.CosmeticCategory
import app.net.result.CosmeticRarity
import app.net.result.PalCosmetic
import app.util2.CommonUtils
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.target
import emmo.diary.app.R

/**
 * Dialog view showing a cosmetic item with its category, name, image and rarity.
 */
class CosmeticDialogView(context: Context, attrs: AttributeSet?) : BeautyDialogView<ItemDetailBinding>(context, attrs) {
  var onAgain: (() -> Unit)? = null
  var onDecorate: (() -> Unit)? = null

  override fun setupContent() {
    // The 28dp radius is converted with the application's display metrics, so density 2.0 gives
    // 56px.
    setContentViewCornerRadius(
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28f, AppBootstrap.getApplication().resources.displayMetrics)
    )
    (binding.root.layoutParams as? FrameLayout.LayoutParams)?.gravity = Gravity.CENTER
    CommonUtils.setClickAction(binding.closeButton, ConfirmClickHandler(this, 0))
    CommonUtils.setClickAction(binding.againButton, ConfirmClickHandler(this, 1))
    CommonUtils.setClickAction(binding.decorateButton, ConfirmClickHandler(this, 2))
  }

  fun setCosmetic(cosmetic: PalCosmetic) {
    // Only COLOR gets the color label. Every other result, ACCESSORY included, falls back to the
    // outfit label.
    binding.categoryText.text =
        when (cosmetic.findCategory()) {
          CosmeticCategory.COLOR -> context.getString(R.string.cosmetic_type_color)
          else -> context.getString(R.string.cosmetic_type_outfit)
        }
    // The button label is chosen separately from the category label: ACCESSORY reads as wearing,
    // and everything else reads as applying.
    binding.decorateButton.setText(
        if (cosmetic.findCategory() == CosmeticCategory.ACCESSORY) R.string.cosmetic_wear_accessory else R.string.cosmetic_apply
    )
    // A null name is shown as a placeholder string instead of blank text.
    binding.nameText.text = cosmetic.name ?: context.getString(R.string.cosmetic_unnamed)
    val imageView = binding.cosmeticImage
    val imageLoader = SingletonImageLoader.get(imageView.context)
    val builder = ImageRequest.Builder(imageView.context)
    builder.data(cosmetic.displayImage())
    // target binds the decoded image to this ImageView. enqueue returns at once, and the picture
    // appears once loading finishes.
    val request = builder.target(imageView).build()
    imageLoader.enqueue(request)
    binding.rarityIcon.setImageResource(
        when (cosmetic.findRarity()) {
          // R, SR, SSR and UR map to badges 2 to 5. Any other rarity result gets the base badge.
          CosmeticRarity.R -> R.drawable.cosmetic_dialog_2
          CosmeticRarity.SR -> R.drawable.cosmetic_dialog_3
          CosmeticRarity.SSR -> R.drawable.cosmetic_dialog_4
          CosmeticRarity.UR -> R.drawable.cosmetic_dialog_5
          else -> R.drawable.cosmetic_dialog
        }
    )
  }
}
