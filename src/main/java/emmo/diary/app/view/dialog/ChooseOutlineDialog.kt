/*
 * A sheet for picking an outline style and a colour. Its grid shows every OutlineStyle entry in
 * five columns. Outline clicks go to SelectionHandler and colour picks to DialogClickHandler. The
 * back icon runs DialogAction. setDefaultOutline and refresh rely on setupContent having run,
 * since outlineAdapter is lateinit and the colour adapter may be null.
 */
package emmo.diary.app.view.dialog

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import app.base.BeautyDialogInsetView
import app.binding.ColorPickerBinding3
import app.core.handler.ViewFinder
import app.callback.DefaultResultProvider
import app.outline.OutlineStyle
import android.util.TypedValue
import app.util.DensityUtils
import app.util2.AppUtils2
import app.util2.CommonUtils

class ChooseOutlineDialog(
    context: Context,
    attributeSet: AttributeSet
) : BeautyDialogInsetView<ColorPickerBinding3>(context, attributeSet) {

    lateinit var outlineAdapter: OutlineAdapter

    /**
     * Both callbacks default to DefaultResultProvider until a caller replaces them.
     */
    var onColorSelect: Function1<Any?, Any?> = DefaultResultProvider(25)
    var onOutlineSelect: Function1<Any?, Any?> = DefaultResultProvider(24)

    override fun setupContent() {
        // A dim colour of 0 is fully transparent, so the screen behind is not darkened.
        setDimColor(0)
        binding.titleBar.setLeftIconClick { DialogAction(this, 1).invoke() }
        val recyclerView = binding.recyclerView
        recyclerView.layoutManager = GridLayoutManager(context, 5)
        outlineAdapter = OutlineAdapter().also {
            it.submitList(OutlineStyle.entries.toList())
        }
        recyclerView.adapter = outlineAdapter
        val widthPixels = context.resources.displayMetrics.widthPixels
        val itemSize = DensityUtils.applyDimension(52, TypedValue.COMPLEX_UNIT_DIP)
        // The gap is the width left after 16 dp side padding and five 52 dp items, split over four
        // gaps. For example, a 360 px screen at density 1 gives (360 - 32 - 260) / 4 = 17.
        val margin = AppUtils2.pxToDp(
            (widthPixels - DensityUtils.applyDimension(16, TypedValue.COMPLEX_UNIT_DIP) * 2 - 5 * itemSize) / 4
        )
        ViewFinder.addSpacing(recyclerView, margin, 14)
        CommonUtils.setPrimaryClickListener(outlineAdapter, SelectionHandler(this, 1))
        binding.colorList.setOnColorSelectedListener(DialogClickHandler(this, 3))
    }

    fun setDefaultColor(color: String) {
        binding.colorList.setSelectedColor(color)
    }

    fun setDefaultOutline(outline: OutlineStyle) {
        outlineAdapter.selectedOutline = outline
        outlineAdapter.notifyDataSetChanged()
    }

    /** Redraws the colour row after the outline list changed. */
    fun refresh() {
        binding.colorList.adapter?.notifyDataSetChanged()
    }

    companion object {
        const val ZERO_FLAG = 0
    }
}
