package app.base

import android.content.Context
import android.util.AttributeSet
import androidx.core.graphics.ColorUtils
import androidx.viewbinding.ViewBinding
import app.diary.ui.BlendMode
import emmo.app.common.dialog.BaseBeautyDialogView

/**
 * Dialog view of the current screens: the panel takes the light theme colour and the dim layer the
 * dark one; subclasses fill the panel in [setupContent].
 */
abstract class BeautyDialogView<VB : ViewBinding>(context: Context?, attrs: AttributeSet?) :
    BaseBeautyDialogView<VB>(context, attrs) {

    abstract fun setupContent()

    override fun onContentCreated() = setupContent()

    override fun initContentBg(): Int = BlendMode.LIGHTEN.resolveColor()

    override fun initDimColor(): Int = ColorUtils.setAlphaComponent(BlendMode.DARKEN.resolveColor(), 0xCC)
}
