/*
 * Renders sticker packs as cards. Each row gets a background color parsed from the pack, the pack
 * name in a custom font, a long-click listener and a nested three-column grid of preview emojis.
 * That grid is fed by a PackEmojiAdapter built anew on every bind. The nested adapter draws each
 * emoji either as a bundled drawable chosen by index or as an image from a local file or URL, and
 * restoreScale animates a view back to its resting size.
 */
package emmo.diary.app.adapter

import app.diary.ui2.MultiActionLambda
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import emmo.diary.base.BaseBindingAdapter
import emmo.diary.base.BindingHolder
import app.util2.CommonUtils
import coil3.load
import app.binding.FrameImageBinding3
import app.binding.StickerCardBinding
import emmo.diary.app.R
import emmo.diary.app.entity.db.Emj
import app.diary.ui.ClickHandler
import app.util5.ImageUtils
import app.constants.Constants
import analytics.WarehouseWithPreviews
import java.io.File

/**
 * EmjPackAdapter - 表情包列表适配器
 */
class EmjPackAdapter : BaseBindingAdapter<WarehouseWithPreviews, StickerCardBinding>() {

    var listener: ((WarehouseWithPreviews, View, Int) -> Boolean)? = null

    override fun onBindViewHolder(
        holder: BindingHolder<StickerCardBinding>,
        position: Int,
        item: WarehouseWithPreviews?
    ) {
        item?.let { data ->
            val binding = holder.binding
            val pack = data.pack

            // Card background color
            val color = try {
                val colorStr = pack.color
                // Null or blank color strings use the default color resource; otherwise a leading
                // "#" is added when missing, so "FF8800" is parsed as "#FF8800".
                if (colorStr == null || colorStr.isBlank()) {
                    ContextCompat.getColor(context, R.color.colorDefault)
                } else {
                    Color.parseColor(if (colorStr.startsWith("#")) colorStr else "#$colorStr")
                }
            } catch (e: Exception) {
                ContextCompat.getColor(context, R.color.colorDefault)
            }
            binding.card.setCardBackgroundColor(color)

            // Pack name
            binding.text.setText(pack.recordName ?: "")

            // Try set font for pack name
            try {
                binding.text.setTypeface(ResourcesCompat.getFont(context, R.font.sticker_font))
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Item long click
            val itemLongClickListener = ItemLongClickListener3(this, binding, data, position)
            binding.root.setOnLongClickListener(itemLongClickListener)

            // Setup preview EMJ list
            val previewAdapter = PackEmojiAdapter()
            previewAdapter.handler = ClickHandler(binding, 24)

            val list = binding.list
            list.setLayoutManager(GridLayoutManager(list.context, 3))
            list.setAdapter(previewAdapter)

            val listGesture = ItemLongClickListener2(binding, 1)
            list.setOnLongClickListener(listGesture)

            CommonUtils.setPrimaryClickListener(previewAdapter) { item, view, position -> MultiActionLambda(2, pack, this)(item, view, position) }

            val previewEmjs = data.previewEmjs
            // An empty preview list hides the grid entirely instead of showing an empty area; only
            // a non-empty list is submitted.
            if (previewEmjs.isNotEmpty()) {
                list.setVisibility(View.VISIBLE)
                previewAdapter.submitList(previewEmjs)
            } else {
                list.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Restore view scale to normal
     */
    fun restoreScale(view: View?) {
        Constants.cache.v("restoreViewScale called, view=$view")
        if (view != null) {
            view.animate()
                .scaleX(1.0f)
                .scaleY(1.0f)
                .translationZ(0f)
                .setDuration(200)
                .start()
        }
    }


    class PackEmojiAdapter : BaseBindingAdapter<Emj, FrameImageBinding3>() {
        /** Click handler the pack row hands to its preview grid. */
        var handler: View.OnClickListener? = null

        override fun onBindViewHolder(
            holder: BindingHolder<FrameImageBinding3>,
            position: Int,
            item: Emj?
        ) {
            item?.let { data ->
                val binding = holder.binding
                binding.root.findViewById<android.widget.TextView>(R.id.sticker_desc).text = data.desc
                val emojType = data.type
                var resourceId: Int

                // Type 0 marks a built-in emoji whose path holds an index into builtin_emoji_res;
                // any other type resolves a file path or remote URL through ImageUtils.
                if (emojType != 0) {
                    // Custom image, either a local file or a remote URL
                    val localPath = ImageUtils.resolveImagePath(data.path ?: "", data.remoteUrl ?: "")

                    if (localPath.length > 0) {
                        if (localPath.startsWith("http://") || localPath.startsWith("https://")) {
                            binding.image.load(localPath)
                        } else {
                            binding.image.load(File(localPath))
                        }
                    } else {
                        binding.image.load(null as String?)
                    }
                } else {
                    // Built-in emoji
                    val index = try {
                        (data.path ?: "0").toInt()
                    } catch (e: Exception) {
                        // A null path counts as index 0, and a non-numeric path is logged and also
                        // falls back to index 0.
                        Constants.cache.log(e.toString())
                        0
                    }
                    val context = binding.root.context
                    val typedArray = context.resources.obtainTypedArray(R.array.builtin_emoji_res)
                    resourceId = try {
                        // Indices outside the array, such as -1 or one equal to its length, show
                        // R.drawable.empty; the finally block recycles the TypedArray even if the
                        // lookup throws.
                        if (index >= 0 && index < typedArray.length()) typedArray.getResourceId(index, R.drawable.empty) else R.drawable.empty
                    } finally {
                        typedArray.recycle()
                    }
                    binding.image.load(resourceId)
                }
            }
        }
    }
}
