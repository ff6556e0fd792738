// Replacement for MPAndroidChart: line, bar and pie charts that draw their data, axes and
// legend on a Canvas, simply; animateX reveals the data from left to right.
package com.github.mikephil.charting.charts

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.ChartData
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.PieData
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * Line, bar and pie charts are drawn straight onto the canvas with no touch handling, so there is
 * none of the highlighting, dragging or pinch zoom that MPAndroidChart offers. The description is
 * kept but never drawn, whereas the library draws its text in a corner. animateX moves phaseX from
 * 0 to 1, and each chart clips or sweeps by that value.
 */
abstract class Chart<T : ChartData<*>>(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    val description = Description()
    val legend = Legend()
    var data: T? = null
    protected val dp = resources.displayMetrics.density
    protected val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 10 * dp }
    protected var phaseX = 1f
    private val offsets = FloatArray(4)

    fun setExtraOffsets(left: Float, top: Float, right: Float, bottom: Float) {
        offsets[0] = left; offsets[1] = top; offsets[2] = right; offsets[3] = bottom
    }

    fun animateX(durationMillis: Int) {
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = durationMillis.toLong()
            addUpdateListener { phaseX = it.animatedValue as Float; invalidate() }
        }.start()
    }

    /** (colour, label) pairs the legend shows. */
    protected abstract fun legendEntries(): List<Pair<Int, String>>

    protected abstract fun drawData(canvas: Canvas, area: RectF)

    override fun onDraw(canvas: Canvas) {
        val area = RectF(paddingLeft + offsets[0] * dp, paddingTop + offsets[1] * dp,
            width - paddingRight - offsets[2] * dp, height - paddingBottom - offsets[3] * dp)
        if (data == null) {
            paint.color = Color.GRAY
            paint.textAlign = Paint.Align.CENTER
            canvas.drawText("No chart data available.", area.centerX(), area.centerY(), paint)
            return
        }
        if (legend.isEnabled) area.bottom -= drawLegend(canvas, area)
        drawData(canvas, area)
    }

    /** Draws the legend along the bottom, wrapping rows; returns the height it took. */
    private fun drawLegend(canvas: Canvas, area: RectF): Float {
        val entries = legendEntries().filter { it.second.isNotEmpty() }
        if (entries.isEmpty()) return 0f
        paint.typeface = legend.typeface
        paint.textAlign = Paint.Align.LEFT
        val rowHeight = paint.textSize + legend.yEntrySpace * dp / 2
        val form = 8 * dp
        var rows = 1
        var x = area.left
        val placed = entries.map { (color, label) ->
            val w = form + 4 * dp + paint.measureText(label) + 8 * dp
            if (x + w > area.right && x > area.left) { rows++; x = area.left }
            Triple(color, label, floatArrayOf(x, rows.toFloat())).also { x += w }
        }
        val top = area.bottom - legend.yOffset * dp - rows * rowHeight
        for ((color, label, at) in placed) {
            val y = top + (at[1] - 1) * rowHeight
            paint.color = color
            canvas.drawRect(at[0], y + (rowHeight - form) / 2, at[0] + form, y + (rowHeight + form) / 2, paint)
            paint.color = Color.DKGRAY
            canvas.drawText(label, at[0] + form + 4 * dp, y + rowHeight / 2 + paint.textSize / 3, paint)
        }
        return rows * rowHeight + legend.yOffset * dp
    }
}

abstract class BarLineChartBase<T : ChartData<*>>(context: Context, attrs: AttributeSet?) : Chart<T>(context, attrs) {
    val xAxis = XAxis()
    val axisLeft = YAxis()
    /**
     * axisRight is never drawn here, while MPAndroidChart shows the right axis unless it is
     * disabled.
     */
    val axisRight = YAxis()
    private var drawGridBackground = false
    private var autoScaleMinMax = false
    private var scaleX = true
    private var scaleY = true

    /**
     * These four setters only store flags that nothing here reads. Unlike in the library, grid
     * background, auto-scaling of the visible range and per-axis scaling therefore have no effect.
     */
    fun setDrawGridBackground(draw: Boolean) { drawGridBackground = draw }
    fun setAutoScaleMinMaxEnabled(enabled: Boolean) { autoScaleMinMax = enabled }
    fun setScaleXEnabled(enabled: Boolean) { scaleX = enabled }
    fun setScaleYEnabled(enabled: Boolean) { scaleY = enabled }

    protected open fun xRange(d: T) = d.xMin to d.xMax
    protected open fun xLabelValues(d: T): List<Float> {
        val (lo, hi) = xRange(d)
        return if (hi <= lo) listOf(lo) else (0..4).map { lo + (hi - lo) * it / 4 }
    }

    protected abstract fun drawPlot(canvas: Canvas, d: T, px: (Float) -> Float, py: (Float) -> Float)

    /**
     * Only the axis labels and axis lines are drawn; the grid lines that MPAndroidChart draws by
     * default on both axes do not appear.
     */
    override fun drawData(canvas: Canvas, area: RectF) {
        val d = data ?: return
        paint.textAlign = Paint.Align.RIGHT
        val yMin = if (axisLeft.axisMinimum.isNaN()) min(0f, d.yMin) else axisLeft.axisMinimum
        val yMax = if (axisLeft.axisMaximum.isNaN()) d.yMax else axisLeft.axisMaximum
        val yLabels = (0 until axisLeft.labelCount).map { yMin + (yMax - yMin) * it / (axisLeft.labelCount - 1) }
        val plot = RectF(area)
        if (axisLeft.isEnabled) plot.left += yLabels.maxOf { paint.measureText(axisLeft.valueFormatter.getFormattedValue(it)) } + 4 * dp
        if (xAxis.isEnabled) {
            if (xAxis.position == XAxis.XAxisPosition.BOTTOM) plot.bottom -= paint.textSize + 4 * dp
            else plot.top += paint.textSize + 4 * dp
        }
        val (xLo, xHi) = xRange(d)
        val px = { x: Float -> if (xHi > xLo) plot.left + (x - xLo) / (xHi - xLo) * plot.width() else plot.centerX() }
        val py = { y: Float -> if (yMax > yMin) plot.bottom - (y - yMin) / (yMax - yMin) * plot.height() else plot.bottom }
        paint.color = Color.DKGRAY
        paint.strokeWidth = dp
        if (axisLeft.isEnabled) {
            paint.typeface = axisLeft.typeface
            for (v in yLabels) canvas.drawText(axisLeft.valueFormatter.getFormattedValue(v), plot.left - 4 * dp, py(v) + paint.textSize / 3, paint)
            if (axisLeft.isDrawAxisLine) canvas.drawLine(plot.left, plot.top, plot.left, plot.bottom, paint)
        }
        if (xAxis.isEnabled) {
            paint.typeface = xAxis.typeface
            paint.textAlign = Paint.Align.CENTER
            val bottom = xAxis.position == XAxis.XAxisPosition.BOTTOM
            val edge = if (bottom) plot.bottom else plot.top
            val textY = if (bottom) plot.bottom + 2 * dp + paint.textSize else plot.top - 4 * dp
            for (v in xLabelValues(d)) canvas.drawText(xAxis.valueFormatter.getFormattedValue(v), px(v), textY, paint)
            if (xAxis.isDrawAxisLine) canvas.drawLine(plot.left, edge, plot.right, edge, paint)
        }
        canvas.save()
        canvas.clipRect(plot.left, plot.top - 20 * dp, plot.left + plot.width() * phaseX + 1, plot.bottom)
        drawPlot(canvas, d, px, py)
        canvas.restore()
    }

    override fun legendEntries() = data?.dataSets?.map { it.color(0) to (it.label ?: "") } ?: emptyList()
}

class LineChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : BarLineChartBase<LineData>(context, attrs) {
    /**
     * Values are not written beside the points or bars, although the library draws them for line
     * and bar data sets by default.
     */
    override fun drawPlot(canvas: Canvas, d: LineData, px: (Float) -> Float, py: (Float) -> Float) {
        paint.style = Paint.Style.STROKE
        for (set in d.dataSets) {
            paint.strokeWidth = set.lineWidth * dp
            val points = set.entries.sortedBy { it.x }
            for (i in 1 until points.size) {
                paint.color = set.color(i - 1)
                canvas.drawLine(px(points[i - 1].x), py(points[i - 1].y), px(points[i].x), py(points[i].y), paint)
            }
            if (set.isDrawCirclesEnabled) points.forEachIndexed { i, e ->
                paint.color = set.color(i)
                canvas.drawCircle(px(e.x), py(e.y), 3 * dp, paint)
            }
        }
        paint.style = Paint.Style.FILL
    }
}

class BarChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : BarLineChartBase<BarData>(context, attrs) {
    private var drawBarShadow = false
    private var fitBars = false

    fun setDrawBarShadow(draw: Boolean) { drawBarShadow = draw }
    fun setFitBars(fit: Boolean) { fitBars = fit; invalidate() }

    override fun xRange(d: BarData) = if (fitBars) d.xMin - d.barWidth / 2 to d.xMax + d.barWidth / 2 else d.xMin to d.xMax
    override fun xLabelValues(d: BarData) = d.dataSets.flatMap { s -> s.entries.map { it.x } }.distinct()

    override fun drawPlot(canvas: Canvas, d: BarData, px: (Float) -> Float, py: (Float) -> Float) {
        val iconSize = (16 * dp).toInt()
        for (set in d.dataSets) set.entries.forEachIndexed { i, e ->
            val left = px(e.x - d.barWidth / 2)
            val right = px(e.x + d.barWidth / 2)
            if (drawBarShadow) {
                paint.color = Color.argb(40, 0, 0, 0)
                canvas.drawRect(left, py(if (axisLeft.axisMaximum.isNaN()) d.yMax else axisLeft.axisMaximum), right, py(0f), paint)
            }
            paint.color = set.color(i)
            canvas.drawRect(left, py(e.y), right, py(0f), paint)
            val icon = e.icon
            if (set.isDrawIconsEnabled && icon != null) {
                val cx = ((left + right) / 2).toInt()
                val top = py(e.y).toInt() - iconSize - (2 * dp).toInt()
                icon.setBounds(cx - iconSize / 2, top, cx + iconSize / 2, top + iconSize)
                icon.draw(canvas)
            }
        }
    }
}

class PieChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : Chart<PieData>(context, attrs) {
    var holeRadius = 50f
    var transparentCircleRadius = 55f
    private var usePercentValues = false
    private var drawEntryLabels = true

    fun setUsePercentValues(use: Boolean) { usePercentValues = use }
    fun setDrawEntryLabels(draw: Boolean) { drawEntryLabels = draw }

    override fun legendEntries() = data?.dataSets?.flatMap { s -> s.entries.mapIndexed { i, e -> s.color(i) to (e.label ?: "") } } ?: emptyList()

    override fun drawData(canvas: Canvas, area: RectF) {
        val set = data?.dataSets?.firstOrNull() ?: return
        val total = set.entries.sumOf { it.value.toDouble() }.toFloat()
        val outside = set.yValuePosition.name == "OUTSIDE_SLICE"
        val radius = min(area.width(), area.height()) / 2 * (if (outside) 0.75f else 0.95f)
        val cx = area.centerX()
        val cy = area.centerY()
        val oval = RectF(cx - radius, cy - radius, cx + radius, cy + radius)
        var angle = 270f
        val sweepAll = 360f * phaseX
        paint.style = Paint.Style.FILL
        if (total > 0f) set.entries.forEachIndexed { i, e ->
            val sweep = e.value / total * sweepAll
            if (sweep > 0f) {
                paint.color = set.color(i)
                val gap = min(set.sliceSpace * dp / radius * 57.3f, sweep / 2)
                canvas.drawArc(oval, angle + gap / 2, sweep - gap, true, paint)
            }
            angle += sweep
        }
        paint.color = Color.argb(100, 255, 255, 255)
        canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100, paint)
        paint.color = Color.WHITE
        canvas.drawCircle(cx, cy, radius * holeRadius / 100, paint)
        angle = 270f
        paint.textAlign = Paint.Align.CENTER
        val iconSize = (16 * dp).toInt()
        if (total > 0f) set.entries.forEachIndexed { i, e ->
            val sweep = e.value / total * sweepAll
            val mid = Math.toRadians((angle + sweep / 2).toDouble())
            angle += sweep
            if (e.value <= 0f) return@forEachIndexed
            val r = if (outside) radius * 1.15f else radius * (1 + holeRadius / 100) / 2
            val x = cx + r * cos(mid).toFloat()
            val y = cy + r * sin(mid).toFloat()
            if (set.isDrawValuesEnabled) {
                paint.color = set.valueTextColor
                paint.textSize = set.valueTextSize * dp
                paint.typeface = set.valueTypeface
                val v = if (usePercentValues) e.value / total * 100 else e.value
                canvas.drawText(set.valueFormatter.getFormattedValue(v), x, y + paint.textSize / 3, paint)
                paint.textSize = 10 * dp
            }
            val icon = e.icon
            if (set.isDrawIconsEnabled && icon != null) {
                val ir = radius * (1 + holeRadius / 100) / 2
                val ix = (cx + ir * cos(mid).toFloat()).toInt()
                val iy = (cy + ir * sin(mid).toFloat()).toInt()
                icon.setBounds(ix - iconSize / 2, iy - iconSize / 2, ix + iconSize / 2, iy + iconSize / 2)
                icon.draw(canvas)
            }
            if (drawEntryLabels && e.label != null) {
                paint.color = Color.WHITE
                canvas.drawText(e.label, x, y - paint.textSize, paint)
            }
        }
    }
}
