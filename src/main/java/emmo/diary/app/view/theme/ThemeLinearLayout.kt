/*
 * A LinearLayout whose background is a ViewBackgroundDrawable built from a blend mode and corner
 * radius, rebuilt on attach, on configuration changes and through setRadius and setThemeMode. It
 * can be built from code or from XML, and only the XML constructor reads the theme attributes.
 * Attaching also starts a TaggedHolder that detaching stops, along with releasing the background's
 * render node.
 */
package emmo.diary.app.view.theme

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.widget.LinearLayout
import app.StyleableAttrs
import app.diary.ui.BlendMode
import app.holder.TaggedHolder
import app.reflect.ActivityNavigator
import app.task.DispatchTask2
import app.ui.ActionDispatcher
import app.ui.ViewBackgroundDrawable

@SuppressLint("CustomViewStyleable")
class ThemeLinearLayout : LinearLayout {

    private var themeAnimator: TaggedHolder? = null
    /**
     * The property setter gets another JVM name so it does not clash with setThemeMode below;
     * assigning themeMode directly changes the value without rebuilding the background.
     */
    @set:JvmName("themeModeValue")
    var themeMode: BlendMode
    var cornerRadius: Float
    var overrideFlag: Boolean? = null

    companion object {
        internal const val DEFAULT_INT = 0
    }

    /**
     * Runs before either constructor body, so code-built instances keep LIGHTEN, a zero radius and
     * a null override flag.
     */
    init {
        themeMode = BlendMode.LIGHTEN
        cornerRadius = 0.0f
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.themeAttrs)
        val mode = typedArray.getInt(0, DEFAULT_INT)
        when (mode) {
            0 -> themeMode = BlendMode.LIGHTEN
            1 -> themeMode = BlendMode.DARKEN
            else -> {}
        }
        // Falls back to the zero radius set in the init block.
        cornerRadius = typedArray.getDimension(1, cornerRadius)
        overrideFlag = if (typedArray.hasValue(2)) typedArray.getBoolean(2, false) else null
        typedArray.recycle()
    }

    constructor(context: Context) : super(context)

    val currentThemeMode: BlendMode
        get() = themeMode

    fun applyBackground() {
        val background = getBackground()
        val viewBackground = (background as? ViewBackgroundDrawable)
        viewBackground?.releaseRenderNode()
        setBackground(ViewBackgroundDrawable(this, ActivityNavigator.toColorValue(themeMode), cornerRadius, { DispatchTask2(this, 4).invoke() as Boolean }))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        applyBackground()
        themeAnimator = TaggedHolder(this, ActionDispatcher(this, 2))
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
        val background = getBackground()
        val viewBackground = (background as? ViewBackgroundDrawable)
        viewBackground?.releaseRenderNode()
    }

    /**
     * Writing cornerRadius directly does not redraw; this setter does.
     */
    fun setRadius(radius: Float) {
        cornerRadius = radius
        applyBackground()
    }

    fun setThemeMode(mode: BlendMode) {
        themeMode = mode
        applyBackground()
    }
}
