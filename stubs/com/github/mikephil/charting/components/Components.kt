// Replacement for MPAndroidChart: description, legend and axes: what a chart draws around its data.
package com.github.mikephil.charting.components

import android.graphics.Typeface
import com.github.mikephil.charting.formatter.ValueFormatter

open class ComponentBase {
    var isEnabled = true
    var typeface: Typeface? = null
    var yOffset = 5f
}

class Description : ComponentBase()

class Legend : ComponentBase() {
    enum class LegendVerticalAlignment { TOP, CENTER, BOTTOM }
    enum class LegendHorizontalAlignment { LEFT, CENTER, RIGHT }
    enum class LegendOrientation { HORIZONTAL, VERTICAL }

    var verticalAlignment = LegendVerticalAlignment.BOTTOM
    var horizontalAlignment = LegendHorizontalAlignment.LEFT
    var orientation = LegendOrientation.HORIZONTAL
    var yEntrySpace = 0f
    var isDrawInside = false
        private set

    fun setDrawInside(inside: Boolean) { isDrawInside = inside }
}

open class AxisBase : ComponentBase() {
    var valueFormatter: ValueFormatter = ValueFormatter()
    var isDrawGridLines = true
        private set
    var isDrawAxisLine = true
        private set
    var axisMinimum = Float.NaN
    var axisMaximum = Float.NaN
    var labelCount = 6
        private set
    var isForceLabels = false
        private set

    fun setDrawGridLines(draw: Boolean) { isDrawGridLines = draw }
    fun setDrawAxisLine(draw: Boolean) { isDrawAxisLine = draw }
    /**
     * The count and force flag are stored as given, while MPAndroidChart clamps the count to the
     * range 2 to 25.
     */
    fun setLabelCount(count: Int, force: Boolean) { labelCount = count; isForceLabels = force }
}

class XAxis : AxisBase() {
    /**
     * Only two positions exist here; MPAndroidChart also has BOTH_SIDED, TOP_INSIDE and
     * BOTTOM_INSIDE.
     */
    enum class XAxisPosition { TOP, BOTTOM }

    var position = XAxisPosition.TOP
}

class YAxis : AxisBase()
