package app.colorpicker

// Mode 1 of ColorPaletteAdapter: decompiled media3 internals (the player control view's settings
// list: speed and audio-track rows enabled by the player's available commands). No app caller
// builds this mode and the library classes it was written against are not in the tree, so this
// file stays on excluded-sources.txt.

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.flag.FeatureFlagSource
import app.preset.ColorPresetPagerView2
import app.preset.IconItemHolder
import emmo.diary.app.R

// The secondary constructor of mode 1:
// constructor(parentView: ColorPresetPagerView2, labels: Array<String>, icons: Array<Drawable>) {
//     mode = 1
//     owner = parentView
//     items = labels
//     // Every subtitle starts as null, so in mode 1 each row's subtitle is hidden when bound.
//     secondary = arrayOfNulls<String>(labels.size)
//     tertiary = icons
// }

/**
 * Casts owner to ColorPresetPagerView2, so this is valid only in mode 1. With no feature
 * source, every position is disabled. Position 1 needs both flags on.
 */
fun ColorPaletteAdapter.isPositionEnabled(i: Int): Boolean {
    val parentView = owner as ColorPresetPagerView2
    if (parentView.featureSource == null) {
        return false
    }
    when (i) {
        0 -> return (parentView.featureSource as FeatureFlagSource).isEnabled(13)
        1 -> return (parentView.featureSource as FeatureFlagSource).isEnabled(30) && (parentView.featureSource as FeatureFlagSource).isEnabled(29)
        else -> return true
    }
}

fun ColorPaletteAdapter.bindSettingsRow(holder: RecyclerView.ViewHolder, i: Int) {
    val iconHolder = holder as IconItemHolder
    if (isPositionEnabled(i)) {
        // Disabled rows collapse to 0x0 instead of being removed, so positions and ids
        // stay aligned with the labels array.
        iconHolder.itemView.setLayoutParams(RecyclerView.LayoutParams(-1, -2))
    } else {
        iconHolder.itemView.setLayoutParams(RecyclerView.LayoutParams(0, 0))
    }
    iconHolder.title.setText((items as Array<String>)[i])
    val secondaryText = (secondary as Array<String?>)[i]
    val subtitle = iconHolder.subtitle
    if (secondaryText == null) {
        subtitle.setVisibility(View.GONE)
    } else {
        subtitle.setText(secondaryText)
    }
    val iconDrawable = (tertiary as Array<Drawable?>)[i]
    val iconView = iconHolder.icon
    if (iconDrawable == null) {
        iconView.setVisibility(View.GONE)
    } else {
        iconView.setImageDrawable(iconDrawable)
    }
}

fun ColorPaletteAdapter.createSettingsRow(group: ViewGroup): RecyclerView.ViewHolder {
    val view = LayoutInflater.from((owner as ColorPresetPagerView2).context).inflate(
        R.layout.item_icon, group, false
    )
    return IconItemHolder(owner, view)
}
