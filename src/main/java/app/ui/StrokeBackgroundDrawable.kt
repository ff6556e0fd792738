/*
 * Replaces this drawable's own fill with the StrokeRelativeLayout's stroke drawable when four
 * conditions hold: the canvas is hardware accelerated, the device runs Android Q or later, night
 * mode is on and the layout has a size. The stroke is recorded into a RenderNode cached on the
 * layout's renderHolder, and then that node is drawn. In every other case the plain
 * GradientDrawable drawing runs.
 */
package app.ui

import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.RenderNode
import android.graphics.drawable.GradientDrawable
import android.os.Build

import app.delegate.RenderNodeHolder
import app.render.RenderNodeUtils

import emmo.diary.app.view.theme.StrokeRelativeLayout

/** Background of a [StrokeRelativeLayout] that draws the layout's stroke drawable through a RenderNode in night mode. */
class StrokeBackgroundDrawable(val layout: StrokeRelativeLayout) : GradientDrawable() {
    override fun draw(canvas: Canvas) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && canvas.isHardwareAccelerated) {
            val resources = layout.resources
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES &&
                layout.width > 0 && layout.height > 0
            ) {
                val strokeDrawable = layout.strokeDrawable
                // Copies this drawable's bounds and alpha so the stroke lines up with and fades
                // like this background.
                strokeDrawable.bounds = bounds
                strokeDrawable.alpha = alpha
                // The holder is created on first use and kept on the layout, so later frames reuse
                // the same node.
                val holder = layout.renderHolder
                    ?: RenderNodeHolder(2).also { layout.renderHolder = it }
                val width = layout.width
                val height = layout.height
                RenderNodeUtils.setSize(holder.renderNode as RenderNode, width, height)
                val renderCanvas = (holder.renderNode as RenderNode).beginRecording(width, height)
                // endRecording sits in finally because every beginRecording must be closed, even
                // if drawing throws.
                try {
                    strokeDrawable.draw(renderCanvas)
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
