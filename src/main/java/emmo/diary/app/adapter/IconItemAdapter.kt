/*
 * Binds gemstone products into header rows that show the title with its gem count, a price and an
 * icon. Each row gets a ClickDispatcher built from this adapter and the item as its click
 * listener, and showAlternate picks which price field is shown.
 */
package emmo.diary.app.adapter

import emmo.diary.base.BaseBindingAdapter
import emmo.diary.base.BindingHolder
import coil3.load
import coil3.request.crossfade
import app.binding.ItemHeaderBinding
import app.net.result.GemstoneProduct
import app.diary.ui.CallbackAdapter
import app.diary.ui.ClickDispatcher

class IconItemAdapter(
    val onItemClick: CallbackAdapter
) : BaseBindingAdapter<GemstoneProduct, ItemHeaderBinding>() {

    var showAlternate: Boolean = false

    override fun onBindViewHolder(
        holder: BindingHolder<ItemHeaderBinding>,
        position: Int,
        item: GemstoneProduct?
    ) {
        item?.let { itemData ->
            val binding = holder.binding

            val titleStr = itemData.title
            val gemCount = itemData.gemCount
            // For example, title "Gems" with gemCount 100 shows as "Gems*100".
            binding.titleText.setText("$titleStr*$gemCount")

            // With showAlternate the store display price is shown, or "-" if it is null; otherwise
            // the discount price, then the original price, then an empty string.
            val price = if (showAlternate) {
                itemData.storeDisplayPrice ?: "-"
            } else {
                itemData.discountPrice ?: itemData.originalPrice ?: ""
            }
            binding.subtitleText.setText(price)

            // Load icon: bundled drawable by name, else the cover URL
            val coverName = itemData.coverName
            val iconImage = binding.iconImage
            val resId = if (coverName.length > 0) {
                iconImage.context.resources.getIdentifier(
                    coverName,
                    "drawable",
                    iconImage.context.packageName
                )
            } else {
                0
            }
            // getIdentifier returns 0 when no drawable matches coverName, so an unknown name falls
            // through to coverUrl; if both are empty the image view is left untouched.
            if (resId != 0) {
                iconImage.load(resId) {
                    crossfade(true)
                }
            } else {
                val coverUrl = itemData.coverUrl
                if (coverUrl.length > 0) {
                    iconImage.load(coverUrl) {
                        crossfade(true)
                    }
                }
            }

            // Click listener using ClickDispatcher
            val clickListener = ClickDispatcher(12, this, itemData)
            binding.rootLayout.setOnClickListener(clickListener)
        }
    }
}
