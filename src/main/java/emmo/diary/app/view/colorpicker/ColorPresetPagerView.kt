package emmo.diary.app.view.colorpicker

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import app.AppBootstrap
import app.colorpicker.ColorPaletteAdapter

/**
 * Pages of the user's preset colours (12 a page, then an add cell). The list is kept in the
 * settings and saved again after each change.
 */
class ColorPresetPagerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    val pager = ViewPager2(context)
    val colors: ArrayList<Int> = loadColors()
    private var onColorSelected: ((Int) -> Unit)? = null
    private var onAddColor: (() -> Any?)? = null

    init {
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        updateAdapter()
    }

    fun setOnColorSelectedListener(listener: (Int) -> Unit) {
        onColorSelected = listener
    }

    fun setOnAddColorListener(listener: () -> Any?) {
        onAddColor = listener
    }

    /** Builds a new adapter over [colors], e.g. after the page count changed. */
    fun updateAdapter() {
        pager.adapter = ColorPaletteAdapter(this, colors, { onColorSelected?.invoke(it) }, { onAddColor?.invoke(); Unit })
    }

    fun saveColors() {
        AppBootstrap.putString(KEY, colors.joinToString(",") { Integer.toHexString(it) })
    }

    private fun loadColors(): ArrayList<Int> {
        val stored = AppBootstrap.getString(KEY, "")
        if (stored.isEmpty()) return DEFAULTS.mapTo(ArrayList()) { Color.parseColor(it) }
        return stored.split(",").mapNotNullTo(ArrayList()) { it.toLongOrNull(16)?.toInt() }
    }

    companion object {
        private const val KEY = "emmo.drawing.color_presets"
        private val DEFAULTS = listOf("#000000", "#FFFFFF", "#F6D06E", "#FF6B6B", "#FF9F43", "#54A0FF", "#1DD1A1", "#5F27CD")
    }
}
