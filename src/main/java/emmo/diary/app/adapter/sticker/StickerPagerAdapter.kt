/*
 * Builds one pager page per StickerCategoryModel, each holding its own four-column grid of
 * stickers headed by the category name. Page 0 shows an empty hint when its list is empty. Pages
 * from position 5 on show a VIP overlay unless F.isVip is true. Tapping a sticker passes its icon
 * to StickerCategoryManager.addHistoryItem, rebinds page 0, and reports the icon to
 * mOnStickerSelectListener.
 */
package emmo.diary.app.adapter.sticker

import android.content.Intent

import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager

import emmo.diary.base.BaseBindingAdapter
import emmo.diary.base.BindingHolder
import emmo.diary.app.F
import emmo.diary.app.activity.VipActivity
import emmo.diary.app.databinding.LayoutStickerPagerBinding
import emmo.diary.app.model.StickerCategoryModel
import emmo.diary.app.model.StickerItemMultiData
import emmo.diary.app.util.sticker.StickerCategoryManager

class StickerPagerAdapter : BaseBindingAdapter<StickerCategoryModel, LayoutStickerPagerBinding>() {

    interface OnStickerSelectListener {
        fun onStickerSelectListener(resId: Int)
    }

    /**
     * Set by the host. While it is null, taps still record history and refresh page 0 but report
     * nothing.
     */
    var mOnStickerSelectListener: OnStickerSelectListener? = null

    override fun onBindViewHolder(holder: BindingHolder<LayoutStickerPagerBinding>, position: Int, item: StickerCategoryModel?) {
        holder.binding.apply {
            item?.apply {
                // Page 0 never shows the VIP overlay. Its empty text shows only when its list has
                // no entries.
                if (position == 0) {
                    flStickerVipHint.isVisible = false
                    if (list.size == 0) {
                        tvHistoryEmpty.isVisible = true
                    } else {
                        tvHistoryEmpty.isVisible = false
                    }
                } else {
                    tvHistoryEmpty.isVisible = false
                    // Pages at index 5 and beyond are covered by the VIP overlay unless F.isVip
                    // returns true.
                    if (position >= 5) {
                        if (F.isVip) {
                            flStickerVipHint.isVisible = false
                        } else {
                            flStickerVipHint.isVisible = true
                            slVip.setOnClickListener {
                                // Opens VipActivity using the bound item view's context.
                                context.startActivity(Intent(context, VipActivity::class.java))
                            }
                        }
                    } else {
                        flStickerVipHint.isVisible = false
                    }
                }

                // A new adapter and layout manager are built on every bind, replacing whatever
                // grid the recycled page held.
                val stickerAdapter = StickerAdapter()
                val layoutManager = GridLayoutManager(rvSticker.context, 4)
                // Section titles take the whole row, stickers one cell each
                layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // Returning 4, equal to the span count, gives a title a full row. For
                        // example, a title at 0 fills row one, and stickers 1 to 4 fill row two.
                        return if (stickerAdapter.getItemViewType(position) == StickerAdapter.SECTION_TYPE) 4 else 1
                    }
                }
                rvSticker.layoutManager = layoutManager
                rvSticker.adapter = stickerAdapter
                val listItem = mutableListOf<StickerItemMultiData>()
                // The header (isSection true, icon 0, title from name) always sits at grid
                // position 0. So the sticker at grid position n comes from list[n - 1].
                listItem.add(StickerItemMultiData(true, 0, name))
                for (elementsData in list) {
                    // Each entry's toInt value becomes the icon. It is loaded by Glide and later
                    // passed to the listener as resId.
                    listItem.add(StickerItemMultiData(false, elementsData.toInt()))
                }

                stickerAdapter.submitList(listItem)

                // This item is the tapped grid entry and shadows the category item from the
                // enclosing apply.
                stickerAdapter.setOnItemClickListener { adapter, view, position ->
                    val item = adapter.getItem(position)
                    item?.apply {
                        // Taps on the header are ignored.
                        if (stickerAdapter.getItemViewType(position) == StickerAdapter.ITEM_TYPE) {
                            StickerCategoryManager.addHistoryItem(icon)
                            // This resolves to the pager's own notifyItemChanged. Page 0 is
                            // rebound, so its grid is rebuilt from the updated category list.
                            notifyItemChanged(0)
                            mOnStickerSelectListener?.onStickerSelectListener(icon)
                        }
                    }
                }
            }
        }
    }
}
