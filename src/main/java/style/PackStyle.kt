package style

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import app.binding.FrameTextBinding3

object PackStyle {

    /**
     * Fills a pack row's frame with the pack colour. A missing or unparsable colour uses the
     * default; a bare hex such as "F6EACD" gets "#" prepended.
     */
    @JvmStatic
    fun applyColor(binding: FrameTextBinding3, color: String?) {
        val parsed = try {
            if (color.isNullOrBlank()) DEFAULT else Color.parseColor(if (color.startsWith("#")) color else "#$color")
        } catch (e: IllegalArgumentException) {
            DEFAULT
        }
        binding.frame.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(parsed)
        }
    }

    private val DEFAULT = Color.parseColor("#F6EACD")
}
