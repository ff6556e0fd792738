/*
 * Paints a view-sized background in one of three styles (a line grid, a dot grid or a flat fill)
 * and picks dark colors through resolveLineColor when night mode is on. setBackgroundStyle swaps
 * the style and invalidates. onConfigurationChanged also invalidates, so a switch between light
 * and night repaints. onDraw either draws straight onto the canvas or, on API 29+ hardware
 * canvases in night mode, records the same drawBackground output into a lazily created RenderNode
 * and draws that node. The node holder is state shared between onDraw and onDetachedFromWindow,
 * which discards its display list and drops it.
 */
package emmo.diary.app.view.background

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RenderNode
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout

import app.AppBootstrap
import androidx.core.graphics.ColorUtils
import app.delegate.RenderNodeHolder
import theme.BackgroundStyle
import app.ui2.BackgroundStyles
import theme.ColorGridView
import theme.ColorPickerTab
import theme.LinesBackgroundDrawable

import app.util.DensityUtils

import app.render.RenderNodeUtils

/**
 * Background that paints the current [BackgroundStyle]: a grid of lines, a grid of dots or a solid fill.
 *
 * In night mode on a hardware-accelerated canvas (API 29+), a darkened version is recorded into a
 * platform [RenderNode], which is then drawn onto the canvas.
 */
open class EmmoBackground(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * One paint is reused for every style, and drawBackground sets its color before each shape, so
     * a color from one style never carries into the next.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Layout previews get a dot grid without calling into BackgroundStyles. At runtime the default
     * style is used until setBackgroundStyle replaces it.
     */
    private var style: BackgroundStyle = if (isInEditMode) ColorGridView() else BackgroundStyles.defaultStyle()

    /**
     * Created on the first night-mode hardware draw, reused by later draws and cleared on detach.
     */
    private var renderHolder: RenderNodeHolder? = null

    init {
        // FrameLayout skips onDraw by default; without this the background would never be painted.
        setWillNotDraw(false)
    }

    fun setBackgroundStyle(style: BackgroundStyle) {
        this.style = style
        invalidate()
    }

    fun applyBackground(style: BackgroundStyle) = setBackgroundStyle(style)

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // uiMode may have flipped between light and night, and onDraw reads it from the current
        // configuration, so a repaint picks up the other palette.
        invalidate()
    }

    /**
     * Covers the whole width by height area of the given canvas. darkMode only changes colors
     * through resolveLineColor, never geometry, and a style that matches none of the three
     * branches draws nothing.
     */
    fun drawBackground(canvas: Canvas, darkMode: Boolean) {
        val style = this.style
        val paint = this.paint
        when (style) {
            is LinesBackgroundDrawable -> {
                // The background fill goes first and the lines go on top. The line color is passed
                // with isGridColor true, so in dark mode it also loses alpha.
                paint.color = resolveLineColor(style.backgroundColor, darkMode, false)
                canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
                paint.color = resolveLineColor(style.lineColor, darkMode, true)
                paint.strokeWidth = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    1.5f,
                    AppBootstrap.getApplication().resources.displayMetrics
                )
                // Lines are spaced 22.5dp apart, start at 0 and include an edge that lands exactly
                // on the size. For example, at 2x density the spacing is 45px, so a 100px-wide
                // view gets vertical lines at 0, 45 and 90.
                val spacing = DensityUtils.toPx(22.5f, TypedValue.COMPLEX_UNIT_DIP)
                val maxX = width.toFloat()
                var x = 0f
                while (x <= maxX) {
                    canvas.drawLine(x, 0f, x, height.toFloat(), paint)
                    x += spacing
                }
                val maxY = height.toFloat()
                var y = 0f
                while (y <= maxY) {
                    canvas.drawLine(0f, y, width.toFloat(), y, paint)
                    y += spacing
                }
            }

            is ColorGridView -> {
                paint.color = resolveLineColor(style.backgroundColor, darkMode, false)
                canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
                paint.color = resolveLineColor(style.lineColor, darkMode, true)
                val spacing = DensityUtils.toPx(22.5f, TypedValue.COMPLEX_UNIT_DIP)
                val radius = DensityUtils.toPx(1.5f, TypedValue.COMPLEX_UNIT_DIP)
                val maxX = width.toFloat()
                val maxY = height.toFloat()
                // Dots start half a spacing in, so each sits in the middle of its cell. With 45px
                // spacing and a 100px width the columns are at 22.5 and 67.5, and the strict <
                // keeps dots off the far edge.
                var x = spacing / 2f
                while (x < maxX) {
                    var y = spacing / 2f
                    while (y < maxY) {
                        canvas.drawCircle(x, y, radius, paint)
                        y += spacing
                    }
                    x += spacing
                }
            }

            is ColorPickerTab -> {
                // A plain fill, mapped as a background color, so in dark mode it keeps its
                // original alpha.
                paint.color = resolveLineColor(style.color, darkMode, false)
                canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
            }
        }
    }

    /**
     * Whether the view's configuration is in night mode.
     */
    private fun isSystemInDarkMode(): Boolean {
        return (resources.configuration.uiMode and
                android.content.res.Configuration.UI_MODE_NIGHT_MASK) ==
                android.content.res.Configuration.UI_MODE_NIGHT_YES
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val isSysDarkMode = isSystemInDarkMode()
        
        // If not hardware acceleration support or is light mode, compute and draw directly on the canvas as fallback.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || !canvas.isHardwareAccelerated || !isSysDarkMode || width <= 0 || height <= 0) {
            // darkMode here is the real night flag, so light mode gets the original colors
            // untouched.
            drawBackground(canvas, isSysDarkMode)
            return
        }

        // System dark mode is enabled and hardware accelerated: apply a RenderNode.
        val holder = this.renderHolder ?: RenderNodeHolder(2).also { renderHolder = it }
        val w = width
        val h = height

        // Record the darkened version into the RenderNode.
        RenderNodeUtils.setSize(
            holder.renderNode as RenderNode,
            w,
            h
        )
        // The size is set before recording so the node's bounds match the view. endRecording sits
        // in finally so the node is not left mid-recording if drawing throws.
        val rc = (holder.renderNode as RenderNode).beginRecording(w, h)
        try {
            drawBackground(rc, true)
        } finally {
            (holder.renderNode as RenderNode).endRecording()
        }
        // drawRenderNode needs a hardware-accelerated canvas, which the fallback check above
        // guarantees.
        canvas.drawRenderNode(holder.renderNode as RenderNode)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Release the RenderNode's display list
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            (renderHolder?.renderNode as RenderNode?)?.discardDisplayList()
            // Dropping the holder makes the first onDraw after a reattach build a fresh node.
            renderHolder = null
        }
    }

    companion object {
        /**
         * In dark mode, maps known light colors to darker ones; line colors also keep only 45% of their alpha.
         */
        @JvmStatic
        fun resolveLineColor(color: Int, darkMode: Boolean, isGridColor: Boolean): Int {
            // Outside dark mode the color is returned unchanged, alpha included.
            if (!darkMode) return color
            // Only the RGB part is matched, so the same color at any alpha maps to the same dark
            // shade. Unlisted colors fall to the else value of their role.
            val rgb = color and 0xFFFFFF
            val darkenedRgb = if (isGridColor) {
                when (rgb) {
                    0xDFE6DC -> 0x354032
                    0xE1EBF6 -> 0x333C48
                    else -> 0x373737
                }
            } else {
                when (rgb) {
                    0xD1EAD1 -> 0x203023
                    0xE4E6EC -> 0x242730
                    0xE7EEF0 -> 0x222C31
                    0xE9EDE6 -> 0x252D27
                    0xECE6DD -> 0x302823
                    0xEDE6E8 -> 0x30262B
                    0xF3F0E1 -> 0x302D23
                    else -> 0x252525
                }
            }
            // For example, an opaque grid color (alpha 255) gets 255 * 0.45 = 114.75, truncated to
            // 114, while background colors keep alpha 255.
            val targetAlpha = if (isGridColor) (Color.alpha(color) * 0.45f).toInt() else Color.alpha(color)
            return ColorUtils.setAlphaComponent(darkenedRgb, targetAlpha)
        }
    }
}
