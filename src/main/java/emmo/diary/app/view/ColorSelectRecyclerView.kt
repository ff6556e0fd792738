/*
 * Shows a horizontal, 40 dp strip of color swatches through ColorSwatchAdapter, over a list of
 * color strings that starts as PRESET_COLORS. The view and the adapter each hold the selected
 * color. setDataColors and setSelectedColor write both, while getSelectedColor reads the adapter's
 * copy. setSelectedColor refuses colors outside the current list, and setDataColors falls back to
 * the first entry when the old selection is missing.
 */
package emmo.diary.app.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.handler.ViewFinder
import app.diary.ui.ColorSwatchAdapter
import app.diary.ui.ItemClickHandler
import app.diary.ui.MediaLayout
import app.ui.ActionDispatcher
import app.ui.EditTextStyler
import app.util2.CommonUtils
import app.util.DensityUtils

class ColorSelectRecyclerView(context: Context, attrs: AttributeSet?) :
    RecyclerView(context, attrs, 0) {

    private var dataColors: List<String>
    private val adapter: ColorSwatchAdapter
    @JvmField
    var onColorSelectedListener: ((String) -> Unit)? = null
    /**
     * The JVM names avoid a signature clash between this property's accessors and the explicit
     * getSelectedColor and setSelectedColor functions.
     */
    @get:JvmName("selectedColorValue") @set:JvmName("selectedColorValue")
    var selectedColor: String

    /**
     * Changes made directly on the adapter bypass this view's selectedColor.
     */
    val colorAdapter: ColorSwatchAdapter get() = adapter

    init {
        dataColors = PRESET_COLORS
        adapter = ColorSwatchAdapter()
        // The first preset is selected until another color is chosen.
        selectedColor = dataColors[0]

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            EditTextStyler.applyStyle(this)
        }

        // Swatches scroll horizontally in normal, non-reversed order.
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)

        adapter.selectedColor = selectedColor
        adapter.submitList(dataColors)
        setAdapter(adapter)

        ViewFinder.configure(this, 15)
        // Sets full width and a 40 dp height, converted to pixels here.
        val height = DensityUtils.toPixels(40, TypedValue.COMPLEX_UNIT_DIP).toInt()
        val layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        setLayoutParams(layoutParams)

        addItemDecoration(MediaLayout(this))
        CommonUtils.setPrimaryClickListener(adapter, ItemClickHandler(this, 0))
        adapter.listener = ActionDispatcher(this, 6)
    }

    /**
     * Returns a new array, so callers cannot change the list through it.
     */
    fun getColors(): Array<String> {
        return dataColors.toTypedArray()
    }

    fun getSelectedColor(): String {
        // Reads the adapter's selection, which can differ from selectedColor if the adapter was
        // changed through colorAdapter; the !! throws if the adapter holds null.
        return adapter.selectedColor!!
    }

    fun setDataColors(newColors: List<String>) {
        dataColors = newColors

        // The old selection stays if it is present; otherwise the first new color takes over. For
        // example, a list of "#000000" and "#FFFFFF" replaces a missing "#FF526B" with "#000000".
        // An empty list keeps the old selection.
        if (!newColors.contains(selectedColor) && !newColors.isEmpty()) {
            selectedColor = newColors[0]
        }

        adapter.selectedColor = selectedColor
        adapter.submitList(newColors)
    }

    fun setOnColorSelectedListener(listener: (String) -> Unit) {
        onColorSelectedListener = listener
    }

    fun setSelectedColor(color: String) {
        // Colors outside the current list are ignored without notice.
        if (dataColors.contains(color)) {
            selectedColor = color
            adapter.selectedColor = color
            // Every swatch is rebound, so both the old and the new selection redraw.
            adapter.notifyDataSetChanged()
        }
    }

    fun setSelectionAccentColor(color: Int) {
        val adapter: ColorSwatchAdapter = adapter
        // Stores the int color as the adapter's strokeColor and rebinds every item so it takes
        // effect.
        adapter.strokeColor = color
        adapter.notifyDataSetChanged()
    }

    companion object {
        val PRESET_COLORS: List<String> = listOf(
            "#FED55D",
            "#FF526B",
            "#3CCD7C",
            "#C1A8C5",
            "#FEAE5D",
            "#BDCCD4",
            "#A68963",
            "#66A3D7",
            "#FFABA5",
            "#D1E5A4",
            "#979797",
            "#FFFFFF"
        )
    }
}
