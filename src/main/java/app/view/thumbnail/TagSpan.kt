package app.view.thumbnail

import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * Checkbox image at the start of a to-do line; [checked] is whether the item is done.
 */
class TagSpan(drawable: Drawable) : ImageSpan(drawable) {
    var checked = false
}
