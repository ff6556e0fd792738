package app.diary.net3

// Member of DiaryRequests that is a decompiled library internal (androidx.cardview's padding update for a rounded-rectangle background). Nothing of the app calls it and the background class it was written against is not in the tree, so this file stays on excluded-sources.txt.

import androidx.cardview.widget.CardView
import app.holder.AppLogger

/**
 * Keeps the background and the holder padding in step with the card's radius and
 * compat-padding flags.
 */
fun DiaryRequests.applyCardPadding(holder: AppLogger, radius: Float) {
    val background = holder.background as ChangeListener
    val cardView = holder.cardView as CardView
    val useCompatPadding = cardView.getUseCompatPadding()
    val preventCornerOverlap = cardView.getPreventCornerOverlap()
    // The background is only written and invalidated when a value actually differs, so
    // repeated calls with the same settings cause no redraw.
    if (radius != background.radius
        || background.useCompatPadding != useCompatPadding
        || background.preventCornerOverlap != preventCornerOverlap
    ) {
        background.radius = radius
        background.useCompatPadding = useCompatPadding
        background.preventCornerOverlap = preventCornerOverlap
        background.setListener(null)
        background.invalidateSelf()
    }
    // Without compat padding the shadow is not reserved inside the bounds, so the padding is
    // zero.
    if (!cardView.getUseCompatPadding()) {
        holder.setPadding(0, 0, 0, 0)
        return
    }
    val drawable = holder.background as ChangeListener
    // This reads back the radius just stored on the background, not the parameter.
    val radius = drawable.radius
    val shadowSize = drawable.shadowSize
    // Rounding up keeps the shadow from being clipped. For example, a computed 10.2 becomes 11
    // pixels.
    val hPadding = Math
        .ceil(ColorPickerTab.horizontalPadding(radius, shadowSize, cardView.getPreventCornerOverlap()).toDouble())
        .toInt()
    val vPadding = Math
        .ceil(ColorPickerTab.verticalPadding(radius, shadowSize, cardView.getPreventCornerOverlap()).toDouble())
        .toInt()
    holder.setPadding(hPadding, vPadding, hPadding, vPadding)
}
