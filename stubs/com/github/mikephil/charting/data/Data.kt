// Replacement for MPAndroidChart: entries, data sets and the chart data that holds them.
package com.github.mikephil.charting.data

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet

open class Entry(val x: Float, val y: Float, val icon: Drawable? = null)

class BarEntry(x: Float, y: Float, icon: Drawable? = null) : Entry(x, y, icon)

class PieEntry(value: Float, val label: String?, icon: Drawable? = null) : Entry(0f, value, icon) {
    val value get() = y
}

open class DataSet<E : Entry>(val entries: List<E>, val label: String?) {
    var colors: List<Int> = listOf(Color.rgb(140, 234, 255))
    var valueFormatter: ValueFormatter = ValueFormatter()
    var valueTextSize = 13f
    var valueTextColor = Color.BLACK
    var valueTypeface: Typeface? = null
    var isDrawValuesEnabled = true
        private set
    /**
     * Icons are off by default here, while MPAndroidChart draws them by default.
     */
    var isDrawIconsEnabled = false
        private set

    fun setDrawValues(draw: Boolean) { isDrawValuesEnabled = draw }
    fun setDrawIcons(draw: Boolean) { isDrawIconsEnabled = draw }
    fun color(i: Int) = colors[i % colors.size]
}

class LineDataSet(entries: List<Entry>, label: String?) : DataSet<Entry>(entries, label) {
    /**
     * Starts at 1 here, where MPAndroidChart's LineDataSet starts at 2.5.
     */
    var lineWidth = 1f
    var highLightColor = Color.rgb(255, 187, 115)
    var isDrawCirclesEnabled = true
        private set

    fun setDrawCircles(draw: Boolean) { isDrawCirclesEnabled = draw }
}

class BarDataSet(entries: List<BarEntry>, label: String?) : DataSet<BarEntry>(entries, label)

class PieDataSet(entries: List<PieEntry>, label: String?) : DataSet<PieEntry>(entries, label), IPieDataSet {
    enum class ValuePosition { INSIDE_SLICE, OUTSIDE_SLICE }

    var sliceSpace = 0f
    var yValuePosition = ValuePosition.INSIDE_SLICE
}

open class ChartData<T : DataSet<*>>(val dataSets: List<T>) {
    val xMin get() = dataSets.flatMap { it.entries }.minOfOrNull { it.x } ?: 0f
    val xMax get() = dataSets.flatMap { it.entries }.maxOfOrNull { it.x } ?: 0f
    val yMin get() = dataSets.flatMap { it.entries }.minOfOrNull { it.y } ?: 0f
    val yMax get() = dataSets.flatMap { it.entries }.maxOfOrNull { it.y } ?: 0f
}

class LineData(vararg sets: LineDataSet) : ChartData<LineDataSet>(sets.toList())

class BarData(vararg sets: BarDataSet) : ChartData<BarDataSet>(sets.toList()) {
    var barWidth = 0.85f
}

/**
 * Any IPieDataSet that is not a PieDataSet fails this cast, while MPAndroidChart's PieData takes
 * any implementation.
 */
class PieData(set: IPieDataSet) : ChartData<PieDataSet>(listOf(set as PieDataSet))
