/*
 * RecyclerView adapter with two modes set by the constructor. The no-argument constructor sets
 * kind 0, which shows sticker images loaded through Coil. The list constructor sets kind 1, which
 * shows guide items through a view binding. Kind 0 leaves items uninitialised, so the caller must
 * assign it before the adapter is queried. One view type is used for all rows, and kind decides
 * both how holders are created and how they are bound.
 */
package app.draw

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.binding.NestedScrollImageTextBinding
import app.net.result.StickerStoreItem
import app.pal.ui.BindingItemViewHolder
import app.pal.ui.GuideItem
import app.util2.AppUtils2
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.target

/**
 * 表情商店图片列表与引导条目共用的适配器。
 */
class StickerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @JvmField
    val kind: Int

    /**
     * Holds StickerStoreItem values for kind 0 and GuideItem values otherwise; each element is
     * cast when it is bound.
     */
    lateinit var items: List<*>

    constructor() : super() {
        kind = 0
    }

    constructor(items: List<*>) : super() {
        kind = 1
        this.items = items
    }

    override fun getItemCount(): Int {
        return when (kind) {
            0 -> items.size
            else -> items.size
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (kind) {
            0 -> {
                val viewHolder = holder as ManageImageViewHolder
                // The image URL is loaded asynchronously into the holder's ImageView through the
                // app-wide Coil image loader.
                val url = (items[position] as StickerStoreItem).imageUrl
                val imageView = viewHolder.imageView
                val imageLoader = SingletonImageLoader.get(imageView.context)
                val builder = ImageRequest.Builder(imageView.context)
                builder.data(url)
                builder.target(imageView)
                val request = builder.build()
                imageLoader.enqueue(request)
            }

            else -> {
                val viewHolder = holder as BindingItemViewHolder
                val item = items[position] as GuideItem
                viewHolder.binding.image.setImageResource(item.imageRes)
                viewHolder.binding.bodyText.setText(item.descRes)
                viewHolder.binding.titleText.setText(item.titleRes)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (kind) {
            0 -> {
                // The cell size is the parent's inner width less 54 dp, split four ways. For
                // example, a 1080 px parent with 48 px of total padding, and 54 dp converting to
                // 162 px, gives 870 px, so each cell is 217 px tall. An unmeasured parent yields 0
                // or less, which falls back to 1.
                val width = parent.measuredWidth - parent.paddingLeft - parent.paddingRight - AppUtils2.dpToPx(54f)
                // 每行 4 个，高度至少为 1
                val size = (width / 4).coerceAtLeast(1)
                val imageView = ImageView(parent.context).apply {
                    layoutParams = RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        size
                    )
                    // The height is fixed and the width fills the cell, so FIT_CENTER scales each
                    // sticker to fit without cropping.
                    scaleType = ImageView.ScaleType.FIT_CENTER
                }
                ManageImageViewHolder(imageView)
            }

            else -> {
                // attachToParent is false because RecyclerView attaches the item view itself.
                val binding = NestedScrollImageTextBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                BindingItemViewHolder(binding)
            }
        }
    }
}
