/*
 * Draws date text in a chosen font, and in night mode can recolor the glyphs with one fixed color.
 * applyFontStyle picks the typeface each time the view is attached. In night mode on Android Q or
 * later with hardware acceleration, onDraw records the normal text drawing into a RenderNode
 * inside a layer tinted by tintPaint. It then draws that node instead of drawing directly. The
 * node holder is created on first use, reused on later draws and released on detach.
 */
package emmo.diary.app.view

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RenderNode
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.AppBootstrap
import emmo.diary.app.R
import app.diary.media.DiaryUtils
import app.diary.media.FontCache
import app.delegate.RenderNodeHolder
import app.render.RenderNodeUtils

class DiaryDateTextView(context: Context, set: AttributeSet?) : AppCompatTextView(
    context,
    set,
    android.R.attr.textViewStyle
) {
    private val tintPaint = Paint().apply {
        // SRC_IN keeps the alpha of what is drawn in the layer but replaces its color, so glyph
        // edges stay antialiased in the tint color.
        colorFilter = PorterDuffColorFilter(ContextCompat.getColor(context, R.color.r_tonghua1), PorterDuff.Mode.SRC_IN)
    }
    private var renderNodeHolder: RenderNodeHolder? = null

    fun applyFontStyle() {
        val fonts = DiaryUtils.buildFontList(context)
        val a = AppBootstrap.application
        // The saved position indexes the list from buildFontList; an out-of-range position yields
        // null and falls back to Typeface.DEFAULT.
        val fontStyle = fonts.getOrNull(AppBootstrap.getInt2("font_style_pos", 0))
        val typeface = fontStyle?.let { effect ->
            effect.path.takeIf { it.length > 0 }?.let {
                FontCache.loadTypeface(context, it, effect.isOriginal)
            }
        }
        setTypeface(typeface ?: Typeface.DEFAULT, Typeface.NORMAL)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        applyFontStyle()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        invalidate()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Discarding the display list frees the recording; clearing the holder makes the next
            // night draw build a fresh node.
            renderNodeHolder?.let { (it.renderNode as RenderNode).discardDisplayList() }
        }
        renderNodeHolder = null
    }

    override fun onDraw(canvas: Canvas) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && canvas.isHardwareAccelerated) {
            val resources = resources
            // In night mode the text is drawn through a layer tinted by tintPaint
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES && width > 0 && height > 0) {
                val node = (renderNodeHolder
                    ?: RenderNodeHolder(2).also { renderNodeHolder = it }).renderNode as RenderNode
                // The node is resized to the current view size before each recording, so size
                // changes are picked up.
                RenderNodeUtils.setSize(node, width, height)
                val layerCanvas = node.beginRecording(width, height)
                try {
                    // A null bounds layer covers the whole recording canvas; restoreToCount
                    // composites it through tintPaint.
                    val restoreCount = layerCanvas.saveLayer(null, tintPaint)
                    super.onDraw(layerCanvas)
                    layerCanvas.restoreToCount(restoreCount)
                } finally {
                    node.endRecording()
                }
                canvas.drawRenderNode(node)
                // Returning here prevents a second, untinted copy of the text being drawn.
                return
            }
        }
        super.onDraw(canvas)
    }
}
