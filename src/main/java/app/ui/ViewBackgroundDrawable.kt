/*
 * Draws a rounded background whose fill follows a color read from the view. When shouldDraw holds
 * on a hardware-accelerated canvas on Android Q or later and the view has a size, draw rebuilds
 * fillDrawable from this drawable's shape, radii, alpha and bounds. It then records fillDrawable
 * into a lazily created RenderNode and draws that node. Otherwise the plain fill set from colorInt
 * is drawn. releaseRenderNode drops the cached node, and the next qualifying draw creates a new
 * one.
 */
package app.ui

import android.graphics.Canvas
import android.graphics.RenderNode
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.View

import app.delegate.RenderNodeHolder
import app.render.RenderNodeUtils
import app.util2.AppUtils

/** A [GradientDrawable] that, while [shouldDraw] allows it, draws a copy filled with the view's color through a RenderNode. */
class ViewBackgroundDrawable(
    val view: View,
    colorInt: Int,
    cornerRadius: Float,
    val shouldDraw: () -> Boolean,
) : GradientDrawable() {

    /**
     * The color is read again on every qualifying draw before use, so this initial value is
     * replaced at the first such draw.
     */
    val fillDrawable: GradientDrawable = GradientDrawable().apply {
        setColor(AppUtils.getTaggedColor(view))
        this.cornerRadius = cornerRadius
    }

    var renderNode: RenderNodeHolder? = null

    init {
        setColor(colorInt)
        setCornerRadius(cornerRadius)
    }

    /**
     * Discards the recorded display list and forgets the holder. Below Android Q it does nothing.
     */
    fun releaseRenderNode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val rn = renderNode
            if (rn != null) { (rn.renderNode as RenderNode).discardDisplayList() }
            renderNode = null
        }
    }

    override fun draw(canvas: Canvas) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
            canvas.isHardwareAccelerated &&
            shouldDraw()
        ) {
            val w = view.width
            val h = view.height
            if (w > 0 && h > 0) {
                with(fillDrawable) {
                    setColor(AppUtils.getTaggedColor(view))
                    shape = this@ViewBackgroundDrawable.shape
                    // getCornerRadii() may throw when no radii were set
                    val radii = try { this@ViewBackgroundDrawable.cornerRadii } catch (ignored: NullPointerException) { null }
                    // Per-corner radii take precedence over the single radius when they were set.
                    if (radii != null) cornerRadii = radii
                    else cornerRadius = this@ViewBackgroundDrawable.cornerRadius
                    alpha = this@ViewBackgroundDrawable.alpha
                    bounds = this@ViewBackgroundDrawable.bounds
                }
                // The holder is reused across frames until releaseRenderNode clears it.
                val holder = renderNode ?: RenderNodeHolder(2).also { renderNode = it }
                RenderNodeUtils.setSize(holder.renderNode as RenderNode, w, h)
                val renderCanvas = (holder.renderNode as RenderNode).beginRecording(w, h)
                try {
                    fillDrawable.draw(renderCanvas)
                } finally {
                    (holder.renderNode as RenderNode).endRecording()
                }
                canvas.drawRenderNode(holder.renderNode as RenderNode)
                return
            }
        }
        super.draw(canvas)
    }
}
