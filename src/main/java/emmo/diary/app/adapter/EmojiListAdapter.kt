/*
 * Binds emoji rows into an ImageTextBinding2 with an image and a description, using the same
 * built-in-index or resolved-path image logic as the pack preview grid. Taps go through an
 * ActionDispatcher holding this adapter, the emoji and the holder. Long presses go to
 * ScaleLongClickListener, which lifts the row and calls longClickListener, and restoreScale undoes
 * that lift.
 */
package emmo.diary.app.adapter

import android.view.View
import emmo.diary.base.BaseBindingAdapter
import emmo.diary.base.BindingHolder
import app.util2.CommonUtils
import coil3.load
import app.binding.ImageTextBinding2
import emmo.diary.app.R
import emmo.diary.app.entity.db.Emj
import app.util5.ImageUtils
import app.diary.lambdas.MultiLambda
import app.constants.Constants
import app.diary.ui.ActionDispatcher
import ui.ItemLongClickCallback
import java.io.File

/**
 * EmojiListAdapter - 表情列表适配器
 */
class EmojiListAdapter : BaseBindingAdapter<Emj, ImageTextBinding2>() {

    var styleSource: MultiLambda? = null
    var longClickListener: ItemLongClickCallback? = null

    override fun onBindViewHolder(
        holder: BindingHolder<ImageTextBinding2>,
        position: Int,
        item: Emj?
    ) {
        item?.let { data ->
            val binding = holder.binding
            // The path is parsed as an index into builtin_emoji_res: null or non-numeric paths
            // give 0, and out-of-range indices give R.drawable.empty.
            if (data.type == 0) {
                // Built-in emoji
                val idx = try {
                    (data.path ?: "0").toInt()
                } catch (e: Exception) {
                    Constants.cache.log(e.toString())
                    0
                }
                val context = binding.image.context
                val typedArray = context.resources.obtainTypedArray(R.array.builtin_emoji_res)
                val res = try {
                    if (idx >= 0 && idx < typedArray.length()) typedArray.getResourceId(idx, R.drawable.empty) else R.drawable.empty
                } finally {
                    typedArray.recycle()
                }
                binding.image.load(res)
            } else {
                val localPath = ImageUtils.resolveImagePath(data.path ?: "", data.remoteUrl ?: "")
                // An empty resolved path clears the image, so a recycled row does not keep the
                // previous emoji.
                if (localPath.length > 0) {
                    if (localPath.startsWith("http://") || localPath.startsWith("https://")) {
                        binding.image.load(localPath)
                    } else {
                        binding.image.load(File(localPath))
                    }
                } else {
                    binding.image.load(null as String?)
                }
            }
            binding.text.setText(data.desc ?: "")

            ActionDispatcher(this, data, holder, 13).let { action -> CommonUtils.setClickAction(binding.root) { action(it) } }
            binding.root.setOnLongClickListener(ScaleLongClickListener(this, binding, data, holder))
        }
    }

    /**
     * Restore scale on view
     */
    fun restoreScale(view: View?) {
        // Returns a view to scale 1 and translationZ 0 over 200 ms, reversing the 1.1 scale and 20
        // lift applied by ScaleLongClickListener.
        if (view != null) {
            view.animate()
                .scaleX(1.0f)
                .scaleY(1.0f)
                .translationZ(0f)
                .setDuration(200)
                .start()
        }
    }
}
