/*
 * A RelativeLayout with a rounded, stroked rectangle background whose stroke width, stroke colour,
 * corner radius and fill come from layout attributes. Construction builds backgroundDrawable and
 * installs it as the background, then fills the separate public strokeDrawable through
 * adjustStrokeColor, which swaps near-black stroke colours for a grey resource. The two setters
 * keep both drawables in step by updating the background stroke first and then re-running
 * adjustStrokeColor.
 */
package emmo.diary.app.view.theme

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.AttributeSet
import android.widget.RelativeLayout
import app.AppBootstrap
import app.StyleableAttrs
import androidx.core.content.ContextCompat
import app.delegate.RenderNodeHolder
import app.ui.StrokeBackgroundDrawable
import app.util2.AppUtils2
import emmo.diary.app.R

@SuppressLint("CustomViewStyleable")
class StrokeRelativeLayout(context: Context, attrs: AttributeSet?) :
    RelativeLayout(context, attrs, 0) {
    private var strokeWidth: Int
    private val cornerRadius: Float

    private var strokeColor: Int
    private val backgroundColor: Int

    val strokeDrawable = GradientDrawable()
    private val backgroundDrawable = StrokeBackgroundDrawable(this)
    var renderHolder: RenderNodeHolder? = null

    init {
        val dp_1_5 = AppUtils2.dpToPx(1.5f)
        val defaultColor = AppBootstrap.strokeColor
        val typedArray =
            context.obtainStyledAttributes(attrs, StyleableAttrs.strokeAttrs)
        // The strokeAttrs indices are 3 for stroke width (default 1.5 dp in pixels), 2 for stroke
        // colour (default the app-wide stroke colour), 0 for corner radius and 1 for fill colour
        // (default 0, fully transparent).
        this.strokeWidth =
            typedArray.getDimensionPixelSize(3, dp_1_5)
        this.strokeColor = typedArray.getColor(2, defaultColor)
        this.cornerRadius = typedArray.getDimension(0, 0.0f)
        this.backgroundColor =
            typedArray.getColor(1, 0)
        typedArray.recycle()

        backgroundDrawable.setShape(GradientDrawable.RECTANGLE)
        backgroundDrawable.setColor(this.backgroundColor)
        backgroundDrawable.setCornerRadius(this.cornerRadius)
        backgroundDrawable.setStroke(this.strokeWidth, this.strokeColor)
        setBackground(backgroundDrawable)
        adjustStrokeColor()
    }

    fun adjustStrokeColor() {
        // 定义颜色数组
        val channels = arrayOf(
            Color.red(this.strokeColor),
            Color.green(this.strokeColor),
            Color.blue(this.strokeColor)
        ).toList()

        // 计算颜色的最大值和最小值
        val max = channels.max()
        val min = channels.min()
        // 如果颜色较暗且最大值和最小值之间的差距较小, 则调整颜色
        val adjustedColor = if (max <= 64 && (max - min) <= 1) {
            // The mask 16777215 (0xFFFFFF) keeps only the grey's RGB, and the original alpha is
            // shifted back into the top byte, so the stroke's transparency survives the swap.
            ContextCompat.getColor(this.context, R.color.dateGray) and 16777215 or (Color.alpha(this.strokeColor) shl 24)
        } else {
            this.strokeColor
        }
        this.strokeDrawable.setColor(this.backgroundColor)
        this.strokeDrawable.cornerRadius = this.cornerRadius
        this.strokeDrawable.setStroke(this.strokeWidth, adjustedColor)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        invalidate()
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (renderHolder != null) {
                (renderHolder!!.renderNode as android.graphics.RenderNode).discardDisplayList()
            }
        }
        // Cleared on every detach at any API level, so a holder is never carried over to a later
        // attach.
        renderHolder = null
    }

    fun setStrokeColor(color: Int) {
        strokeColor = color
        backgroundDrawable.setStroke(strokeWidth, strokeColor)
        adjustStrokeColor()
    }

    fun setStrokeWidth(width: Int) {
        strokeWidth = width
        backgroundDrawable.setStroke(strokeWidth, strokeColor)
        adjustStrokeColor()
    }
}
