/*
 * Fills a Banner with one full-size, center-cropped ImageView per ActivityItem: onCreateHolder
 * builds the page, and onBindView picks its picture by the item's kind. The two activity types
 * load their thumbnail URL through Glide and use their name as the description. The first top-up
 * entry instead shows a bundled drawable with a string-resource description.
 */
package emmo.diary.app.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.net.result.Activity2
import app.net.result.ActivityEntry
import app.net.result.ActivityItem
import app.net.result.FirstRechargeBannerItem
import com.bumptech.glide.Glide
import com.youth.banner.adapter.BannerAdapter
import emmo.diary.app.R

/** Banner pages of the gemstone store: an activity's picture, or the first top-up offer. */
class GemstonePromotionAdapter(data: List<ActivityItem>) :
    BannerAdapter<ActivityItem, GemstonePromotionAdapter.PageHolder>(data) {

    class PageHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): PageHolder =
        PageHolder(ImageView(parent.context).apply {
            /**
             * Match-parent in both directions so each page fills the banner; CENTER_CROP then
             * scales the picture to cover it, trimming whatever overflows.
             */
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.CENTER_CROP
        })

    override fun onBindView(holder: PageHolder, data: ActivityItem, position: Int, size: Int) {
        val view = holder.imageView
        when (data) {
            is Activity2 -> {
                view.contentDescription = data.name
                // Glide's into() replaces any earlier request on this view, so a recycled page
                // ends up showing only this thumbnail.
                Glide.with(view).load(data.thumbnailUrl).into(view)
            }
            is ActivityEntry -> {
                view.contentDescription = data.name
                Glide.with(view).load(data.thumbnailUrl).into(view)
            }
            // Matched by equality rather than by type, as this item is a single object.
            FirstRechargeBannerItem -> {
                // A pending load of a recycled page must not overwrite the local picture.
                Glide.with(view).clear(view)
                view.contentDescription = view.context.getString(R.string.user_first_recharge)
                view.setImageResource(R.drawable.ic_coins_details)
            }
        }
    }
}
