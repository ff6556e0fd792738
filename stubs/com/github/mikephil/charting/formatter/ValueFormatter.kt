// Replacement for MPAndroidChart: turns a value into the text drawn for it.
package com.github.mikephil.charting.formatter

open class ValueFormatter {
    open fun getFormattedValue(value: Float): String = value.toString()
}
