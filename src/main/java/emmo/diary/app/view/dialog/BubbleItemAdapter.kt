/*
 * Binds each EmmoBubbleItem to a spaced row. The second icon and its spacer appear only for a
 * nonzero icon resource, the first icon marks a checked item, and the divider follows
 * showMemberDot. A disabled item is drawn at 40% alpha with its root view disabled, and a non-null
 * color tints both the icon and the title.
 */
package emmo.diary.app.view.dialog

import android.content.res.ColorStateList
import android.view.View
import app.binding.SpacedRowBinding
import emmo.diary.app.R
import emmo.diary.base.BaseBindingAdapter
import emmo.diary.base.BindingHolder
import app.util2.AppUtils

class BubbleItemAdapter : BaseBindingAdapter<EmmoBubbleItem, SpacedRowBinding>() {
    override fun onBindViewHolder(holder: BindingHolder<SpacedRowBinding>, position: Int, item: EmmoBubbleItem?) {
        val b = holder.binding
        // A null item returns before anything is set, so a recycled row keeps whatever it showed
        // for its previous item.
        val data = item ?: return

        val icon = data.icon
        val hasIcon = icon != 0
        b.secondIcon.visibility = if (hasIcon) View.VISIBLE else View.GONE
        b.space.visibility = if (hasIcon) View.VISIBLE else View.GONE
        if (hasIcon) b.secondIcon.setImageResource(icon)

        b.text.text = data.title
        b.root.alpha = if (data.enabled) 1f else 0.4f
        b.root.isEnabled = data.enabled

        b.firstIcon.visibility = if (data.isChecked) View.VISIBLE else View.GONE
        b.divider.visibility = if (data.showMemberDot) View.VISIBLE else View.GONE

        if (data.color != null) {
            // Without an icon no tint is applied; with a null color only the text is reset to
            // the dark text that reads on the light bubble.
            if (hasIcon) b.secondIcon.imageTintList = ColorStateList.valueOf(data.color)
            b.text.setTextColor(data.color)
        } else {
            b.text.setTextColor(AppUtils.getColorRes(R.color.black))
        }
    }
}
