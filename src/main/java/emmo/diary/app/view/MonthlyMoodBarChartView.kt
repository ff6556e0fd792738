/*
 * A RecordStripView chart created with its boolean constructor flag set to true.
 */
package emmo.diary.app.view

import android.content.Context
import android.util.AttributeSet
import app.diary.ui.RecordStripView

class MonthlyMoodBarChartView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet?
) : RecordStripView(context, attrs, true)
