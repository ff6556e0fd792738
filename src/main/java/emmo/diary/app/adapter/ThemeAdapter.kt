/*
 * Lists AppTheme entries, each with a background preview, a state image and a label, and tracks
 * one selected position. selectTheme maps a background style to a position, preferring the theme
 * whose ordinal was saved under "theme_index". It notifies only the old and new positions, so just
 * those rows rebind. The label is derived from the chosen image, so the two always agree.
 */
package emmo.diary.app.adapter

import androidx.recyclerview.widget.RecyclerView
import app.AppBootstrap
import emmo.diary.base.BaseBindingAdapter
import emmo.diary.base.BindingHolder
import app.binding.BackgroundImageBinding
import emmo.diary.app.R
import theme.BackgroundStyle
import theme.AppTheme
import app.diary.media.ConfigKeySets

class ThemeAdapter : BaseBindingAdapter<AppTheme, BackgroundImageBinding>() {

    /**
     * -1 means no row is selected.
     */
    var selectedIndex = -1

    override fun onBindViewHolder(holder: BindingHolder<BackgroundImageBinding>, position: Int, item: AppTheme?) {
        val binding = holder.binding
        if (item == null) return

        val nameArrays = ConfigKeySets.excludedNames

        // THEME_1 and THEME_2 always show their selection state; other themes show progress_bar_2
        // to a user who is not a member.
        val imageRes = if (item == AppTheme.THEME_1 || item == AppTheme.THEME_2) {
            if (position == selectedIndex) {
                R.mipmap.ad_choices_icon
            } else {
                R.mipmap.ad_choices_icon_16
            }
        } else {
            // For a logged-in user, these themes show the same selected or apply state as the
            // first two.
            val isLoggedIn = AppBootstrap.isLoggedIn()
            if (!isLoggedIn) {
                R.drawable.progress_bar_2
            } else {
                if (position == selectedIndex) {
                    R.mipmap.ad_choices_icon
                } else {
                    R.mipmap.ad_choices_icon_16
                }
            }
        }
        binding.image.setImageResource(imageRes)
        // The label follows the image: ad_choices_icon gives text_selected, progress_bar_2 gives
        // text_become_member, and anything else gives text_apply.
        binding.root.findViewById<android.widget.TextView>(R.id.theme_word).setText(when (imageRes) {
            R.mipmap.ad_choices_icon -> R.string.text_selected
            R.drawable.progress_bar_2 -> R.string.text_become_member
            else -> R.string.text_apply
        })

        binding.background.setBackgroundStyle(item.getStyle())
    }

    fun selectTheme(style: BackgroundStyle) {
        var index = -1
        // The first pass requires both the saved ordinal and the style, so when several themes
        // share a style, the saved one wins. The second pass takes the first theme with that
        // style. If neither pass matches, index stays -1 and the selection is cleared.
        val savedIndex = AppBootstrap.getInt2("theme_index", -1)
        for ((i, t) in items.withIndex()) {
            if (t.ordinal == savedIndex && t.getStyle() == style) {
                index = i
                break
            }
        }
        if (index < 0) {
            for ((i, t) in items.withIndex()) {
                if (t.getStyle() == style) {
                    index = i
                    break
                }
            }
        }
        if (index != selectedIndex) {
            val old = selectedIndex
            selectedIndex = index
            // The range checks skip notifications for -1 or for positions beyond the current item
            // count.
            if (old in 0 until items.size) {
                notifyItemChanged(old)
            }
            if (selectedIndex in 0 until items.size) {
                notifyItemChanged(selectedIndex)
            }
        }
    }
}
