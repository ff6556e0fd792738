/*
 * Binds PalWorldItem rows into an ImageTextBinding. The item name goes in the second text and the
 * category display name in the first. An icon is loaded through Coil from the image URL, or from
 * the assets URL when that is missing. Each bind installs a fresh ClickDispatcher, built from this
 * adapter and the item, as the row's click listener.
 */
package emmo.diary.app.adapter

import emmo.diary.base.BaseBindingAdapter
import emmo.diary.base.BindingHolder
import app.callback.DefaultResultProvider
import coil3.load
import coil3.request.crossfade
import app.binding.ImageTextBinding
import app.net.result.PalWorldItem
import app.diary.ui.ClickDispatcher

class BannerAdapter2(
    val resultProvider: DefaultResultProvider
) : BaseBindingAdapter<PalWorldItem, ImageTextBinding>() {

    override fun onBindViewHolder(
        holder: BindingHolder<ImageTextBinding>,
        position: Int,
        item: PalWorldItem?
    ) {
        item?.let { itemData ->
            val binding = holder.binding

            binding.secondText.setText(itemData.name)

            val displayName = itemData.cateType.displayName
            binding.firstText.setText(displayName)

            // Load icon
            var imageUrl: String? = itemData.imageUrl
            // Only a null imageUrl falls back to assetsUrl; an empty imageUrl is kept and then
            // clears the icon below.
            if (imageUrl == null) {
                imageUrl = itemData.assetsUrl
            }
            // When no usable URL is left, the icon is cleared for this row.
            if (imageUrl != null && imageUrl.length != 0) {
                binding.imageView.load(imageUrl) {
                    crossfade(true)
                }
            } else {
                binding.imageView.load(null)
            }

            // Click listener
            val clickListener = ClickDispatcher(15, this, itemData)
            binding.root.setOnClickListener(clickListener)
        }
    }
}
