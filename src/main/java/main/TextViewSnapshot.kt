package main

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.widget.TextView

/** A text view's look before a snapshot restyled it, to put back afterwards. */
data class TextViewSnapshot(
    val view: TextView,
    val forceDarkAllowed: Boolean,
    val textColors: ColorStateList,
    val fontWeight: Int,
    val typeface: Typeface?,
    val shadowRadius: Float,
    val shadowDx: Float,
    val shadowDy: Float,
    val shadowColor: Int,
)
