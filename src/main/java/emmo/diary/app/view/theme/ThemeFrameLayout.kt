/*
 * A FrameLayout whose background is a square-cornered ViewBackgroundDrawable coloured from a light
 * or dark blend mode read from layout attributes. applyBackground drops the old drawable's render
 * node and installs a new one on attach, on each configuration change and after either setter.
 * Attaching also creates and starts a TaggedHolder; detaching stops it and releases the current
 * background's render node.
 */
package emmo.diary.app.view.theme

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.widget.FrameLayout
import app.StyleableAttrs
import app.diary.ui.BlendMode
import app.holder.TaggedHolder
import app.reflect.ActivityNavigator
import app.task.DispatchTask2
import app.ui.ActionDispatcher
import app.ui.ViewBackgroundDrawable

@SuppressLint("CustomViewStyleable")
class ThemeFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    private var themeAnimator: TaggedHolder? = null
    private var themeMode = BlendMode.LIGHTEN
    var sectionSurface: Boolean? = null

    companion object {
        private const val DEFAULT_INT = 0
    }

    init {
        val typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.themeAttrs)
        // 0 selects LIGHTEN and 1 DARKEN; other values keep the LIGHTEN default.
        when (typedArray.getInt(0, 0)) {
            0 -> themeMode = BlendMode.LIGHTEN
            1 -> themeMode = BlendMode.DARKEN
        }
        // sectionSurface stays null unless attribute 2 is present, keeping an unset value distinct
        // from false.
        if (typedArray.hasValue(2)) {
            sectionSurface = typedArray.getBoolean(2, false)
        }
        typedArray.recycle()
    }

    fun getCurrentThemeMode(): BlendMode = themeMode

    fun applyBackground() {
        val background = background
        val viewBackground = (background as? ViewBackgroundDrawable)
        viewBackground?.releaseRenderNode()
        setBackground(ViewBackgroundDrawable(this, ActivityNavigator.toColorValue(themeMode), 0.0f, { DispatchTask2(this, 3).invoke() as Boolean }))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        applyBackground()
        // A fresh holder is made on each attach, since detaching only stops the previous one.
        themeAnimator = TaggedHolder(this, ActionDispatcher(this, 1))
        themeAnimator!!.attachLifecycle()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applyBackground()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (themeAnimator != null) {
            themeAnimator!!.detach()
        }
        val background = background
        val viewBackground = (background as? ViewBackgroundDrawable)
        viewBackground?.releaseRenderNode()
    }

    fun setSectionSurface(enabled: Boolean) {
        // Assigning the property directly skips this redraw; only this setter rebuilds the
        // background.
        sectionSurface = enabled
        applyBackground()
    }

    fun setThemeMode(mode: BlendMode) {
        themeMode = mode
        applyBackground()
    }
}
