/*
 * A ShadowLayout that fills its layout background with a theme colour: an explicit override if
 * set, otherwise a colour from AppUtils.getTaggedColor when AppUtils.isForceDarkApplied holds,
 * otherwise the blend mode's colour. Under the same override-free, force-dark condition on
 * hardware-accelerated Android 10 and later, onDraw records the parent's drawing into a cached
 * RenderNode and draws that node instead of drawing directly. The background is reapplied on
 * attach, on configuration changes and from both setters, and the cached node's display list is
 * discarded on detach.
 */
package emmo.diary.app.view.theme

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.RenderNode
import android.os.Build
import android.util.AttributeSet
import app.StyleableAttrs
import app.delegate.RenderNodeHolder
import app.diary.ui.BlendMode
import app.holder.TaggedHolder
import app.reflect.ActivityNavigator
import app.render.RenderNodeUtils
import app.ui.ActionDispatcher
import app.util2.AppUtils
import com.lihang.ShadowLayout

open class ThemeShadowLayout(context: Context, attrs: AttributeSet) : ShadowLayout(context, attrs) {

    private var themeAnimator: TaggedHolder? = null
    private var renderHolder: RenderNodeHolder? = null
    private var themeBackgroundOverride: Int? = null
    private var themeMode: BlendMode
    private val overrideFlag: Boolean?

    companion object {
        private const val DEFAULT_INT = 0
    }

    init {
        val typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.themeAttrs)
        val mode = typedArray.getInt(0, DEFAULT_INT)
        // Assigned before the when so the property is initialised even when the mode value is
        // neither 0 nor 1.
        themeMode = BlendMode.LIGHTEN
        overrideFlag = if (typedArray.hasValue(2)) typedArray.getBoolean(2, false) else null
        when (mode) {
            0 -> themeMode = BlendMode.LIGHTEN
            1 -> themeMode = BlendMode.DARKEN
            else -> {}
        }
        typedArray.recycle()
    }

    fun getCurrentThemeMode(): BlendMode = themeMode

    fun getThemeBackgroundOverride(): Int? = themeBackgroundOverride

    fun applyBackground() {
        val color: Int
        // An explicit override always wins: the tagged colour is used only when no override is set
        // and force dark applies.
        if (themeBackgroundOverride == null && AppUtils.isForceDarkApplied(this, themeMode, overrideFlag)) {
            color = AppUtils.getTaggedColor(this)
        } else {
            color = themeBackgroundOverride ?: ActivityNavigator.toColorValue(themeMode)
        }
        // The background is only applied while the layout is clickable.
        val isClickable = isClickable
        setClickable(true)
        setLayoutBackground(color)
        // The caller's clickable state is restored, so applying the colour never leaves a
        // non-clickable layout clickable.
        setClickable(isClickable)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        applyBackground()
        themeAnimator = TaggedHolder(this, ActionDispatcher(this, 3))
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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (renderHolder != null) {
                (renderHolder!!.renderNode as RenderNode).discardDisplayList()
            }
            renderHolder = null
        }
    }

    override fun onDraw(canvas: Canvas) {
        // A zero width or height skips recording and falls back to plain drawing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && canvas.isHardwareAccelerated && themeBackgroundOverride == null && AppUtils.isForceDarkApplied(this, themeMode, overrideFlag) && width > 0 && height > 0) {
            var holder = renderHolder
            if (holder == null) {
                holder = RenderNodeHolder(2)
                renderHolder = holder
            }
            val width = width
            val height = height
            RenderNodeUtils.setSize(holder.renderNode as RenderNode, width, height)
            val recordingCanvas = (holder.renderNode as RenderNode).beginRecording(width, height)
            // endRecording runs in finally so the node is not left recording if the parent's
            // drawing throws.
            try {
                super.onDraw(recordingCanvas)
            } finally {
                (holder.renderNode as RenderNode).endRecording()
            }
            canvas.drawRenderNode(holder.renderNode as RenderNode)
            return
        }
        super.onDraw(canvas)
    }

    fun setThemeBackgroundOverride(value: Int?) {
        // Passing null removes the override and returns to the force-dark or blend-mode colour.
        themeBackgroundOverride = value
        applyBackground()
    }

    fun setThemeMode(mode: BlendMode) {
        themeMode = mode
        applyBackground()
    }
}
