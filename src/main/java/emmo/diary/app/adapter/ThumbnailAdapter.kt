/*
 * Binds place groups to square grid cells that show a scaled badge image, a caption and a count of
 * unchecked entries; the cell is dimmed when that count is zero. Cell height is matched to content
 * width both after the first layout pass and on each bind, because the width is 0 until the view
 * is laid out. Taps go to onItemClick or onItemLongClick depending on the count. submitList
 * updates changed entries in place when the id sequence is unchanged.
 */
package emmo.diary.app.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import emmo.diary.base.BaseBindingAdapter
import emmo.diary.base.BindingHolder
import app.binding.FrameTextBinding2
import app.pal.ui.PalWorldActionHandler2
import coil3.load
import app.net.result.PhotoType
import app.net.result.PlaceItemGroup
import app.util2.AppUtils2
import app.util2.CommonUtils
import emmo.diary.app.R

class ThumbnailAdapter(
    val onItemClick: PalWorldActionHandler2,
    val onItemLongClick: PalWorldActionHandler2
) : BaseBindingAdapter<PlaceItemGroup, FrameTextBinding2>() {
    override fun onBindViewHolder(
        holder: BindingHolder<FrameTextBinding2>,
        position: Int,
        item: PlaceItemGroup?
    ) {
        val data = item ?: return
        val unchecked = data.countUnchecked()
        val binding = holder.binding
        val contentLayout = binding.contentLayout
        val contentWidth = contentLayout.width
        // On a fresh holder the width is still 0, so this step is skipped and the post in
        // onCreateViewHolder squares the cell instead.
        if (contentWidth > 0) {
            val cardView = binding.root
            val layoutParams = cardView.layoutParams
            if (layoutParams != null && layoutParams.height != contentWidth) {
                layoutParams.height = contentWidth
                cardView.layoutParams = layoutParams
            }
        }
        val mapPlacePoint = data.item
        var widthPx = AppUtils2.dpToPx(mapPlacePoint.width.toFloat())
        // Clamping both sides to at least 1 keeps the later division by the shorter side from
        // dividing by zero.
        if (widthPx < 1) widthPx = 1
        var heightPx = AppUtils2.dpToPx(mapPlacePoint.height.toFloat())
        if (heightPx < 1) heightPx = 1
        // Scale up so that the shorter side is at least 24dp
        val pxToTarget = AppUtils2.dpToPx(24.0f).toDouble()
        // Sides of 24 and 32px against a 48px target give factor 2.0 and a 48 by 64 badge. A
        // shorter side of 48px or more keeps factor 1.0, so badges only ever grow.
        val maxScaleFactor = Math.max(1.0, pxToTarget / Math.min(widthPx, heightPx))
        val badgeWidth = CommonUtils.roundToInt(widthPx.toDouble() * maxScaleFactor)
        val badgeHeight = CommonUtils.roundToInt(heightPx.toDouble() * maxScaleFactor)
        val imageView = binding.badgeImage
        val layoutParams2 = imageView.layoutParams as ConstraintLayout.LayoutParams
        if (layoutParams2.width != badgeWidth || layoutParams2.height != badgeHeight) {
            layoutParams2.width = badgeWidth
            layoutParams2.height = badgeHeight
            imageView.layoutParams = layoutParams2
        }
        val imageUrl = mapPlacePoint.imageUrl
        // assetsUrl is used only when imageUrl is null; an empty imageUrl still reaches the check
        // below and shows the placeholder.
        val url = imageUrl ?: mapPlacePoint.assetsUrl

        if (url != null && url.isNotEmpty()) {
            imageView.load(url)
        } else {
            imageView.setImageResource(R.mipmap.thumbnail_icon)
        }
        val textView = binding.captionText
        textView.setText(mapPlacePoint.name)
        // unchecked is computed once per bind, so the count text, alpha and click choice all
        // reflect the same value.
        if (unchecked > 0) {
            binding.textView.text = unchecked.toString()
            binding.textView.visibility = View.VISIBLE
            contentLayout.setAlpha(1.0f)
        } else {
            binding.textView.visibility = View.INVISIBLE
            contentLayout.setAlpha(0.5f)
        }
        binding.imageView.visibility = if (mapPlacePoint.actionTypeValue == PhotoType.NORMAL) View.GONE else View.VISIBLE
        // The lambda captures this bind's unchecked value. A plain tap calls onItemClick when that
        // value is positive and onItemLongClick otherwise; no long-press listener is set.
        binding.root.setOnClickListener { if (unchecked > 0) onItemClick(data) else onItemLongClick(data) }

    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): BindingHolder<FrameTextBinding2> {
        val holder = super.onCreateViewHolder(context, parent, viewType)
        // Once laid out, the cell takes its content width as height, so it starts square.
        holder.binding.root.post {
            val root = holder.binding.root
            val width = holder.binding.contentLayout.width
            val params = root.layoutParams
            if (width > 0 && params != null && params.height != width) root.layoutParams = params.apply { height = width }
        }
        return holder
    }

    /**
     * If old ids are [1,2] and new ids are [1,2] with the second group changed, only index 1 is
     * passed to set. New ids of [2,1], a different size or a null list replace the whole list,
     * with a copy when non-null.
     */
    override fun submitList(list: List<PlaceItemGroup>?) {
        // Same ids in the same order: replace changed items in place
        if (list != null && items.size == list.size && list.indices.all { i ->
                items[i].item.id == list[i].item.id
            }) {
            var i = 0
            for (e in list) {
                // The comparison uses the groups' equals, so unchanged entries are left untouched.
                if (items[i] != e){
                    set(i, e)
                }
                i++
            }
        } else {
            super.submitList(if (list != null) list.toMutableList() else null)
        }
    }
}
