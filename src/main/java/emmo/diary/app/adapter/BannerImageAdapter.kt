/*
 * Shows a carousel of banner images inside a Banner view, and the constructor's type picks the
 * data shape for every page. For that type it chooses both the holder class made in onCreateHolder
 * and the model class that onBindView casts its data to: type 0 expects ActivityBannerModel, type
 * 1 ActivityEntry and any other value ActivityItem. Each bind starts a Glide request and stores
 * its RequestManager on the holder. onViewRecycled uses that stored manager to clear the view and
 * then drops it, so a reused page is not left with a pending load from an earlier item.
 */
package emmo.diary.app.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.youth.banner.adapter.BannerAdapter
import app.util2.AppUtils2
import emmo.diary.app.R
import app.net.result.ActivityBannerModel
import app.net.result.ActivityEntry
import app.net.result.ActivityItem
import app.net.result.FirstRechargeBannerItem
import app.net.result.Activity2

/**
 * type is fixed for the whole list, so every page shares one holder class, and a data entry of a
 * different model class than type expects fails with a ClassCastException in onBindView.
 */
class BannerImageAdapter(data: MutableList<Any>, val type: Int) : BannerAdapter<Any, RecyclerView.ViewHolder>(data) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The viewType argument is ignored and only the adapter's type decides the holder; type 0
        // crops to fill the page, while the other types fit the whole image inside it.
        return when (type) {
            0 -> ImageGlideHolder(ImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                scaleType = ImageView.ScaleType.CENTER_CROP
            })
            1 -> ImageGlideHolderH(ImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                scaleType = ImageView.ScaleType.FIT_CENTER
            })
            else -> GlideHolder(ImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                scaleType = ImageView.ScaleType.FIT_CENTER
            })
        }
    }

    override fun onBindView(holder: RecyclerView.ViewHolder, data: Any, position: Int, size: Int) {
        when (type) {
            0 -> {
                val glideHolder = holder as ImageGlideHolder
                val banner = data as ActivityBannerModel
                glideHolder.imageView.contentDescription = banner.name

                // Kept on the holder so onViewRecycled can cancel this exact request; Glide.with
                // on the view ties the request to the lifecycle of the view's host.
                glideHolder.requestManager = Glide.with(glideHolder.imageView)
                glideHolder.requestManager?.run {
                    // The transformations run in order, so the crop happens first and the radius
                    // from AppUtils2.dpToPx(12f) rounds the corners of the already-cropped bitmap.
                    load(banner.bannerUrl)
                        .transform(CenterCrop(), RoundedCorners(AppUtils2.dpToPx(12f)))
                        .into(glideHolder.imageView)
                }
            }
            1 -> {
                val glideHolder = holder as ImageGlideHolderH
                val banner = data as ActivityEntry
                glideHolder.imageView.contentDescription = banner.name

                glideHolder.requestManager = Glide.with(glideHolder.imageView)
                glideHolder.requestManager?.run {
                    load(banner.thumbnailUrl)
                        .fitCenter()
                        .into(glideHolder.imageView)
                }
            }
            else -> {
                val glideHolder = holder as GlideHolder
                val banner = data as ActivityItem
                glideHolder.requestManager = Glide.with(glideHolder.imageView)

                // Activity2 is matched by type and FirstRechargeBannerItem by equality with the
                // value its name refers to; any other ActivityItem leaves the image view as it
                // was.
                when (banner) {
                    is Activity2 -> {
                        glideHolder.imageView.contentDescription = banner.name
                        glideHolder.requestManager?.run {
                            load(banner.thumbnailUrl)
                                .fitCenter()
                                .into(glideHolder.imageView)
                        }
                    }
                    FirstRechargeBannerItem -> {
                        // Clearing first cancels any Glide load still pending from an earlier bind
                        // of this reused view, which would otherwise replace the local drawable
                        // when it finished.
                        glideHolder.requestManager?.clear(glideHolder.imageView)
                        glideHolder.imageView.contentDescription = glideHolder.imageView.context.getString(R.string.user_first_recharge)
                        glideHolder.imageView.setImageResource(R.drawable.ic_coins_details)
                    }
                }
            }
        }
    }

    // Cancels the holder's pending Glide load and drops its request manager.
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        when (type) {
            0 -> {
                val glideHolder = holder as ImageGlideHolder
                glideHolder.requestManager?.clear(glideHolder.imageView)
                // With the manager set to null, a second recycle without a bind skips the clear,
                // and the next onBindView assigns a new one.
                glideHolder.requestManager = null
            }
            1 -> {
                val glideHolder = holder as ImageGlideHolderH
                glideHolder.requestManager?.clear(glideHolder.imageView)
                glideHolder.requestManager = null
            }
            else -> {
                val glideHolder = holder as GlideHolder
                glideHolder.requestManager?.clear(glideHolder.imageView)
                glideHolder.requestManager = null
            }
        }
        super.onViewRecycled(holder)
    }
}
