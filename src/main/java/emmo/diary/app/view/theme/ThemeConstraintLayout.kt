/*
 * A ConstraintLayout whose background is a ViewBackgroundDrawable built from a light or dark blend
 * mode and a corner radius read from layout attributes. applyBackground releases the previous
 * drawable's render node and installs a fresh one; it runs on attach, on every configuration
 * change and from the radius and mode setters. Attaching also creates and starts a TaggedHolder,
 * which detaching stops before the current background's render node is released.
 */
package emmo.diary.app.view.theme

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.StyleableAttrs
import app.diary.ui.BlendMode
import app.holder.TaggedHolder
import app.reflect.ActivityNavigator
import app.task.DispatchTask2
import app.ui.ActionDispatcher
import app.ui.ViewBackgroundDrawable

class ThemeConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    private var themeAnimator: TaggedHolder? = null
    private var themeMode = BlendMode.LIGHTEN
    private var cornerRadius = 0.0f
    val overrideFlag: Boolean?

    companion object {
        internal const val DEFAULT_INT = 0
    }

    init {
        val typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.themeAttrs)
        val mode = typedArray.getInt(0, DEFAULT_INT)
        // Attribute 0 maps 0 to LIGHTEN and 1 to DARKEN; any other value leaves the LIGHTEN
        // default.
        when (mode) {
            0 -> themeMode = BlendMode.LIGHTEN
            1 -> themeMode = BlendMode.DARKEN
            else -> {}
        }
        cornerRadius = typedArray.getDimension(1, 0.0f)
        // Null records that attribute 2 was absent, which a plain default of false could not show.
        overrideFlag = if (typedArray.hasValue(2)) typedArray.getBoolean(2, false) else null
        typedArray.recycle()
    }

    fun getCurrentThemeMode(): BlendMode = themeMode

    fun applyBackground() {
        val background = background
        val viewBackground = (background as? ViewBackgroundDrawable)
        // The outgoing drawable is released here because after setBackground this view no longer
        // holds it.
        viewBackground?.releaseRenderNode()
        setBackground(ViewBackgroundDrawable(this, ActivityNavigator.toColorValue(themeMode), cornerRadius, { DispatchTask2(this, 2).invoke() as Boolean }))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        applyBackground()
        themeAnimator = TaggedHolder(this, ActionDispatcher(this, 0))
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

    fun setRadius(radius: Float) {
        cornerRadius = radius
        applyBackground()
    }

    fun setThemeMode(mode: BlendMode) {
        themeMode = mode
        applyBackground()
    }
}
