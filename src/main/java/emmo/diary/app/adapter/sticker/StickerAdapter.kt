/*
 * Shows a flat list of StickerItemMultiData in one RecyclerView, with each entry drawn either as a
 * section title or as a sticker image. The init block registers one listener per view type, and
 * onItemViewType picks the type from each item's isSection flag. Each listener inflates its own
 * binding in onCreate and fills it in onBind. Images load from the item's icon through
 * GlideEngine, and titles come from its title.
 */
package emmo.diary.app.adapter.sticker

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter4.BaseMultiItemAdapter

import emmo.diary.app.databinding.ItemStickerImgBinding
import emmo.diary.app.databinding.ItemStickerTitleBinding
import emmo.diary.app.model.StickerItemMultiData
import emmo.diary.app.util.GlideEngine

class StickerAdapter : BaseMultiItemAdapter<StickerItemMultiData>() {

    companion object {
        /**
         * StickerPagerAdapter also reads these values, to size grid cells and to filter taps.
         */
        const val ITEM_TYPE = 0

        const val SECTION_TYPE = 1
    }

    init {
        addItemType(ITEM_TYPE, object : OnMultiItemAdapterListener<StickerItemMultiData, ItemVH> {
            override fun onBind(holder: ItemVH, position: Int, item: StickerItemMultiData?) {
                // A null item is skipped, so the recycled view keeps whatever it showed before.
                item?.apply {
                    GlideEngine.getInstance().loadPhoto(context, icon, holder.viewBinding.imvSticker)
                }
            }

            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ItemVH {
                // attachToParent is false because RecyclerView attaches the returned holder view
                // itself.
                val binding = ItemStickerImgBinding.inflate(LayoutInflater.from(context), parent, false)
                return ItemVH(binding)
            }
        })

        addItemType(SECTION_TYPE, object : OnMultiItemAdapterListener<StickerItemMultiData, SectionVH> {
            override fun onBind(holder: SectionVH, position: Int, item: StickerItemMultiData?) {
                item?.apply {
                    holder.viewBinding.tvTitle.text = title
                }
            }

            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): SectionVH {
                val binding = ItemStickerTitleBinding.inflate(LayoutInflater.from(context), parent, false)
                return SectionVH(binding)
            }
        })

        // The type must match the keys passed to addItemType above. An item with isSection true
        // goes to the title layout, and any other item goes to the image layout.
        onItemViewType { position, list -> if (list[position].isSection) SECTION_TYPE else ITEM_TYPE }

    }

    class ItemVH(binding: ItemStickerImgBinding) : RecyclerView.ViewHolder(binding.root) {
        val viewBinding = binding
    }

    class SectionVH(binding: ItemStickerTitleBinding) : RecyclerView.ViewHolder(binding.root) {
        val viewBinding = binding
    }
}
