/*
 * Loads each EmjWork's image into the row icon, with one drawable shown both while loading and on
 * failure. Null items are skipped, so a recycled icon keeps its old image.
 */
package emmo.diary.app.adapter

import app.binding.ItemIconBinding
import app.content.EmjWork
import app.holder.QueryCloser
import app.sdk.ImageSize
import coil.load
import emmo.diary.base.BaseBindingAdapter
import emmo.diary.base.BindingHolder
import emmo.diary.app.R

class ThumbnailBinder() : BaseBindingAdapter<EmjWork, ItemIconBinding>() {
    override fun onBindViewHolder(holder: BindingHolder<ItemIconBinding>, position: Int, item: EmjWork?) {
        item?.let {
            val binding = holder.binding
            // The URL is built from emmoUrl at LARGE size, unlike the SMALL avatars in the feed
            // rows.
            val  url = QueryCloser.buildUrl(it.emmoUrl, ImageSize.LARGE)
            binding.iconImage.load(url) {
                placeholder(R.mipmap.thumbnail_binder)
                error(R.mipmap.thumbnail_binder)
            }
        }
    }

}
