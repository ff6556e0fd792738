/*
 * Lifts a held emoji row to 1.1 scale and translationZ 20 over 150 ms. It then hands the emoji,
 * the row and the current adapter position to the adapter's longClickListener.
 */
package emmo.diary.app.adapter

import android.view.View
import emmo.diary.base.BindingHolder
import app.binding.ImageTextBinding2
import emmo.diary.app.entity.db.Emj

class ScaleLongClickListener(
    val adapter: EmojiListAdapter,
    val binding: ImageTextBinding2,
    val emoji: Emj,
    val holder: BindingHolder<ImageTextBinding2>
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        // Lift the item while it is being held
        binding.root.animate()
            .scaleX(1.1f)
            .scaleY(1.1f)
            .translationZ(20f)
            .setDuration(150)
            .start()
        val callback = adapter.longClickListener
        if (callback != null) {
            callback.dispatch(emoji, binding.root, holder.bindingAdapterPosition)
            return true
        }
        // The lift still runs when no callback is set; returning false then leaves the long press
        // unconsumed.
        return false
    }
}
