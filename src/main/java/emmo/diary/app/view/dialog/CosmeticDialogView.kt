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

/**
 * Dialog view showing a cosmetic item with its category, name, image and rarity.
 */
class CosmeticDialogView(context: Context, attrs: AttributeSet?) : BeautyDialogView<ItemDetailBinding>(context, attrs) {
  var onAgain: (() -> Unit)? = null
  var onDecorate: (() -> Unit)? = null

  override fun setupContent() {
    // 28dp is converted to pixels with the application's display metrics, e.g. 77px at density
    // 2.75.
    setContentViewCornerRadius(
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28f, AppBootstrap.getApplication().resources.displayMetrics)
    )
    (binding.root.layoutParams as? FrameLayout.LayoutParams)?.gravity = Gravity.CENTER
    // The index is the only thing that tells the shared listener which of the three buttons was
    // tapped.
    CommonUtils.setClickAction(binding.closeButton, ConfirmClickHandler(this, 0))
    CommonUtils.setClickAction(binding.againButton, ConfirmClickHandler(this, 1))
    CommonUtils.setClickAction(binding.decorateButton, ConfirmClickHandler(this, 2))
  }

  fun setCosmetic(cosmetic: PalCosmetic) {
    // Only COLOR has its own label; every other findCategory result shares the second string.
    binding.categoryText.text =
        when (cosmetic.findCategory()) {
          CosmeticCategory.COLOR -> context.getString(2131953222)
          else -> context.getString(2131953224)
        }
    // The decorate button text depends on whether the item is an ACCESSORY.
    binding.decorateButton.setText(
        if (cosmetic.findCategory() == CosmeticCategory.ACCESSORY) 2131953214 else 2131953228
    )
    // A null name falls back to a resource string.
    binding.nameText.text = cosmetic.name ?: context.getString(2131953229)
    val imageView = binding.cosmeticImage
    val imageLoader = SingletonImageLoader.get(imageView.context)
    val builder = ImageRequest.Builder(imageView.context)
    builder.data(cosmetic.displayImage())
    val request = builder.target(imageView).build()
    imageLoader.enqueue(request)
    // Rarities without their own branch use the last icon.
    binding.rarityIcon.setImageResource(
        when (cosmetic.findRarity()) {
          CosmeticRarity.R -> 2131231562
          CosmeticRarity.SR -> 2131231563
          CosmeticRarity.SSR -> 2131231564
          CosmeticRarity.UR -> 2131231565
          else -> 2131231561
        }
    )
  }
}
