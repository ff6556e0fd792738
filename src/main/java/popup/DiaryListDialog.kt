package popup

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The card laid over the home screen after a diary is saved: the diary's sticker ([coverImage]) and
 * an encouraging line ([quoteText]) on a dimmed backdrop. The home screen adds it full size and
 * removes it again.
 */
class DiaryListDialog(context: Context) : FrameLayout(context) {
    private val density = resources.displayMetrics.density
    val coverImage = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
    val quoteText = TextView(context).apply {
        gravity = Gravity.CENTER
        textSize = 16f
        setTextColor(Color.WHITE)
    }

    init {
        setBackgroundColor(0x99000000.toInt())
        // Taps are kept from the screen below while the card shows.
        isClickable = true
        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            val size = (160 * density).toInt()
            addView(coverImage, LinearLayout.LayoutParams(size, size))
            addView(quoteText, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply { topMargin = (16 * density).toInt() })
        }
        addView(column, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }
}
