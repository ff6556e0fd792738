package emmo.diary.app.view.colorpicker.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.fragment.app.DialogFragment
import app.colorpicker.HsvColorPickerView
import app.colorpicker.RgbColorPickerView
import emmo.diary.app.view.colorpicker.ColorPresetPagerView

/**
 * Colour picker set up by its with* calls: the preset pages and the picker views given, one under
 * the other, all starting at the given colour. OK hands the chosen colour to the listener.
 */
class ColorPickerDialog : DialogFragment() {
    private val pickerTypes = mutableListOf<Class<out View>>()
    private val pickers = mutableListOf<View>()
    private var color = Color.BLACK
    private var presets = false
    private var listener: ((ColorPickerDialog, Int) -> Unit)? = null

    fun clearPickers() = apply { pickerTypes.clear() }

    fun withColor(color: Int) = apply { this.color = color }

    fun withPresets() = apply { presets = true }

    fun withPicker(type: Class<out View>) = apply { pickerTypes.add(type) }

    fun withListener(listener: (ColorPickerDialog, Int) -> Unit) = apply { this.listener = listener }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        if (presets) {
            val pager = ColorPresetPagerView(context)
            pager.setOnColorSelectedListener { select(it) }
            // The add cell keeps the chosen colour as a preset.
            pager.setOnAddColorListener {
                pager.colors.add(color)
                pager.saveColors()
                pager.pager.adapter?.notifyDataSetChanged()
            }
            content.addView(pager, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (160 * context.resources.displayMetrics.density).toInt()))
        }
        pickers.clear()
        for (type in pickerTypes) {
            val picker = type.getConstructor(Context::class.java).newInstance(context)
            when (picker) {
                is RgbColorPickerView -> picker.setOnColorChangedListener { color = it }
                is HsvColorPickerView -> picker.setOnColorSelectedListener { color = it }
            }
            pickers.add(picker)
            // The spectrum takes its size from its parent, so it gets a fixed height here.
            val height = if (picker is HsvColorPickerView) (240 * context.resources.displayMetrics.density).toInt()
                else ViewGroup.LayoutParams.WRAP_CONTENT
            content.addView(picker, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height))
        }
        select(color)
        return AlertDialog.Builder(context)
            .setView(ScrollView(context).apply { addView(content) })
            .setPositiveButton(android.R.string.ok) { _, _ -> listener?.invoke(this, color) }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    /** Moves every picker to [value]. */
    private fun select(value: Int) {
        color = value
        for (picker in pickers) {
            when (picker) {
                is RgbColorPickerView -> picker.setColor(value)
                is HsvColorPickerView -> picker.setColor(value)
            }
        }
    }
}
