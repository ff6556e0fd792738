package app.view.thumbnail

import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/** The checkbox drawn in front of a to-do line. */
class TagSpan(drawable: Drawable) : ImageSpan(drawable) {
    var checked: Boolean = false
}
