/*
 * Each setAvatars call clears this row and adds one 28dp ImageView per URL, up to MAX_SHOWN. Coil
 * loads each image with a circle crop and shows the default emoji picture while loading and on
 * error.
 */
package emmo.diary.app.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import coil3.load
import coil3.request.error
import coil3.request.placeholder
import coil3.request.transformations
import coil3.transform.CircleCropTransformation
import emmo.diary.app.R

/** A row of round avatars that overlap by a third, at most [MAX_SHOWN] of them. */
class OverlapAvatarView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val size = (28 * resources.displayMetrics.density).toInt()

    init {
        orientation = HORIZONTAL
    }

    fun setAvatars(urls: List<String?>) {
        removeAllViews()
        urls.take(MAX_SHOWN).forEachIndexed { index, url ->
            val image = ImageView(context)
            image.load(url) {
                placeholder(R.drawable.emoji_default_pic)
                error(R.drawable.emoji_default_pic)
                transformations(CircleCropTransformation())
            }
            // Worked example at density 2: size is 56px, and each avatar after the first starts at
            // a margin of -56 / 3 = -18px.
            addView(image, LayoutParams(size, size).apply { if (index > 0) marginStart = -size / 3 })
        }
    }

    companion object {
        const val MAX_SHOWN = 5
    }
}
