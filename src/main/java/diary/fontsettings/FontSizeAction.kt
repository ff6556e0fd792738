/*
 * Handles every callback from the font settings screen in one class, with the action code picking
 * the branch. Codes 0 to 4 act as LiveData observers: they push the selected font, size, stroke
 * color, font list and font style index into the adapter and the preview row. Codes 5 to 7 respond
 * to user input. They write a new color or size to AppBootstrap, save it with putInt2 and set the
 * view model's LiveData, which then comes back through branch 1 or 2. Any code outside 0 to 6
 * takes the size-increase branch.
 */
package diary.fontsettings

import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import app.util2.CommonUtils
import app.diary.media.DiaryUtils
import app.diary.media.FontCache
import app.content.FontStyle
import app.AppBootstrap

class FontSizeAction(
    val fragment: FontSettingsFragment,
    val action: Int
) : Function1<Any?, Unit> {
    override fun invoke(input: Any?) {
        when (action) {
            0 -> {
                // The cast accepts null, which onStop sends to clear the selection.
                val fontName = input as String?
                fragment.getAdapter().apply {
                    selectedId = fontName
                    notifyDataSetChanged()
                }
            }

            1 -> {
                val fontSize = input as Int
                with(fragment.binding) {
                    titleText.text = fontSize.toString()
                    // A button is enabled only while its step stays inside 12..25. For example,
                    // redo is on at 13 and off at 12, and undo is on at 24 and off at 25.
                    redoButton.isEnabled = fontSize > 12
                    undoButton.isEnabled = fontSize < 25
                    // Using sp makes the preview body follow the user's text scale setting as well
                    // as the chosen size.
                    footer.previewText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize.toFloat())
                }
            }

            2 -> {
                val colorValue = input as Int
                fragment.binding.footer.strokeLayout.setStrokeColor(colorValue)
            }

            3 -> {
                val fontItems = input as List<FontStyle>
                fragment.getAdapter().submitList(fontItems)
            }

            4 -> {
                val newIndex = input as Int
                val adapter = fragment.getAdapter()
                // The previously selected row is redrawn too, so its highlight clears; a negative
                // index means there was no previous selection.
                val oldIndex = adapter.selectedPosition
                adapter.selectedPosition = newIndex
                if (oldIndex >= 0) {
                    adapter.notifyItemChanged(oldIndex)
                }
                // If the index has not changed, the same row is simply notified twice.
                adapter.notifyItemChanged(adapter.selectedPosition)
                fragment.binding.footer.timeText.applyFontStyle()
                fragment.binding.footer.dateText.applyFontStyle()

                // A null item leaves the preview fonts as they were; only the row highlight and
                // the date views change.
                val selectedFont = adapter.getItem(newIndex) as FontStyle?
                if (selectedFont != null) {
                    val path = selectedFont.path
                    // An empty path falls back to the system serif typeface. Otherwise the font is
                    // loaded from the path, and if loading fails the views keep their current
                    // typeface.
                    if (path.length > 0) {
                        DiaryUtils.applyFontRecursively(
                            path,
                            fragment.binding.footer.titleView,
                            selectedFont.isOriginal
                        )
                        DiaryUtils.applyFontRecursively(
                            path,
                            fragment.binding.footer.previewText,
                            selectedFont.isOriginal
                        )
                    } else {
                        fragment.binding.footer.titleView.typeface = Typeface.SERIF
                        fragment.binding.footer.previewText.typeface = Typeface.SERIF
                    }
                    // Reapplied so the title keeps the 500 weight set in initData after its
                    // typeface changes.
                    fragment.binding.footer.titleView.setFontWeight(500)
                }
            }

            5 -> {
                val rawColor = input as String
                // The vibration happens first. A string that parseColor cannot read then throws
                // IllegalArgumentException before anything is stored.
                CommonUtils.vibrateDevice(fragment.mContext)
                val viewModel = fragment.viewModel
                val parsedColor = Color.parseColor(rawColor)
                // The color is kept in memory and saved under stroke_color_ before the LiveData
                // update redraws the preview through branch 2.
                AppBootstrap.strokeColor = parsedColor
                AppBootstrap.putInt2("stroke_color_", parsedColor)
                viewModel.strokeColor.setValue(parsedColor)
            }

            6 -> {
                val viewModel = fragment.viewModel
                val liveSize = viewModel.fontSize
                // A missing size counts as 15, so the first press from an unset value gives 14
                // here, or 16 in the branch below.
                val currentSize = liveSize.value ?: 15
                // 12 is the floor: from 13 the size becomes 12, and further presses change
                // nothing.
                if (currentSize > 12) {
                    val newSize = currentSize - 1
                    AppBootstrap.fontSize = newSize
                    AppBootstrap.putInt2("font_size", newSize)
                    liveSize.setValue(newSize)
                }
            }

            else -> {
                val viewModel = fragment.viewModel
                val liveSize = viewModel.fontSize
                val currentSize = liveSize.value ?: 15
                // 25 is the ceiling, matching the rule that enables the undo button in branch 1.
                if (currentSize < 25) {
                    val newSize = currentSize + 1
                    AppBootstrap.fontSize = newSize
                    AppBootstrap.putInt2("font_size", newSize)
                    liveSize.setValue(newSize)
                }
            }
        }
    }
}

/** Sets the font at [path] on [view], or on every text view inside it; a font that fails to load changes nothing. */
internal fun DiaryUtils.applyFontRecursively(path: String, view: android.view.View, isOriginal: Boolean) {
    // The font is loaded again for every view visited, including each child during the recursion.
    val typeface = FontCache.loadTypeface(view.context, path, isOriginal) ?: return
    if (view is android.widget.TextView) {
        view.typeface = typeface
    } else if (view is android.view.ViewGroup) {
        // A view that is neither a TextView nor a ViewGroup is left unchanged.
        for (i in 0 until view.childCount) applyFontRecursively(path, view.getChildAt(i), isOriginal)
    }
}
