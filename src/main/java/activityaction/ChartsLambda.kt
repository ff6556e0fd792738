/*
 * Updates the monthly mood charts screen of the activity from one of two observed values, chosen
 * by the kind given at construction. Kind 0 takes a Boolean and switches the overlay container,
 * the header's accessibility and focus, the text button, the navigation and export state and, on
 * API 31 and later, a blur on the header. Any other kind takes a MonthlyMoodAnalytics and
 * refreshes the summary numbers, the insight title and image, the per-day wave track and the four
 * chart views from it. Every call returns Unit, so an instance fits wherever a one-argument
 * function is expected.
 */
package activityaction

import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.binding.MonthlyMoodBinding
import app.diary.ui.DoodleOverlayView
import app.diary.ui.ItemComparator
import app.sync2.DiaryLocationCollector
import app.sync2.MonthlyMoodAnalytics
import app.util2.AppUtils2
import app.util2.CommonUtils
import emmo.diary.app.activity.setting.ChartsActivity
import kotlin.NoWhenBranchMatchedException
import androidx.core.os.ConfigurationCompat
import java.text.DateFormat
import java.text.NumberFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import emmo.diary.app.R

/**
 * Any kind other than 0 takes the analytics branch, and the value is cast without a check, so a
 * value of the wrong type throws ClassCastException.
 */
class ChartsLambda(private val activity: ChartsActivity, private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val isForeground = value as Boolean
                val binding = activity.bindingHolder.binding as MonthlyMoodBinding
                val container = binding.frameContainer
                // The container is VISIBLE only when the value is false, and GONE
                // otherwise.
                container.visibility = if (!isForeground) View.VISIBLE else View.GONE
                // While the overlay is shown, the header and all its descendants are hidden from
                // accessibility services and blocked from focus, so screen readers and keyboard
                // focus stay on the overlay.
                val importance = if (!isForeground) View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS else View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
                val headerLayout = binding.headerLayout
                headerLayout.importantForAccessibility = importance
                headerLayout.descendantFocusability = if (isForeground) ViewGroup.FOCUS_AFTER_DESCENDANTS else ViewGroup.FOCUS_BLOCK_DESCENDANTS
                binding.textFive.isEnabled = isForeground
                // The activity refreshes its navigation buttons and export state on each toggle,
                // in either direction.
                activity.updateNavigationButtons()
                activity.updateExportState()
                if (!isForeground) {
                    // An open date wheel dialog is closed when the overlay appears; when
                    // dateWheelDialog is null nothing happens.
                    activity.dateWheelDialog?.dismiss()
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // Blur the content behind the overlay while it is shown
                    val effect = if (isForeground) null else RenderEffect.createBlurEffect(AppUtils2.dpToPx(12f).toFloat(), AppUtils2.dpToPx(12f).toFloat(), Shader.TileMode.CLAMP)
                    headerLayout.setRenderEffect(effect)
                    // On these API levels the container background is set again on every toggle,
                    // whichever way it goes.
                    container.setBackgroundColor(-688721171)
                }
            }
            else -> {
                val analytics = value as MonthlyMoodAnalytics
                val binding = activity.bindingHolder.binding as MonthlyMoodBinding
                activity.updateDateText()
                activity.updateExportState()
                val totalMoodCount = analytics.moodCount
                // Rated data exists only when more moods were counted than were unrated; for
                // example, 5 moods with 5 unrated gives false.
                val hasRatedMoodData = totalMoodCount > analytics.unratedMoodCount
                val averageScore = analytics.averageScore
                // A dash is shown only when moods were counted but none is rated; zero moods fall
                // through to the score checks, a score of 0 or below shows 0, and otherwise the
                // rounded value is used when it lies within 0.05, e.g. 3.96 shows 4 if roundToInt
                // gives 4, while 3.7 shows 3.7 with one decimal.
                val averageText = when {
                    !hasRatedMoodData && totalMoodCount != 0 -> "—"
                    averageScore <= 0.0 -> "0"
                    else -> {
                        val roundedScore = CommonUtils.roundToInt(averageScore)
                        if (Math.abs(averageScore - roundedScore) < 0.05) roundedScore.toString()
                        else String.format(Locale.getDefault(), "%.1f", averageScore)
                    }
                }
                binding.textView3340.setText(averageText)
                // The color comes from the range that the rounded average falls in, and it is
                // applied even when the text is a dash.
                binding.textView3340.setTextColor(DiaryLocationCollector.findRangeFor(CommonUtils.roundToInt(averageScore)).color)
                binding.textView3339.setText(totalMoodCount.toString())
                binding.textView3342.setText(analytics.wordCount.toString())
                val locale = ConfigurationCompat.getLocales(activity.resources.configuration).get(0)
                // The first configured locale is used, with the default locale when none is
                // returned, and at most one fraction digit is printed.
                val decimalFormat = NumberFormat.getNumberInstance(locale ?: Locale.getDefault())
                decimalFormat.setMaximumFractionDigits(1)
                val recordList = analytics.dailyRecords
                // stabilityScore is divided by 10 before formatting, so 73 becomes 7.3; with no
                // daily records a dash is shown instead.
                val stabilityText = if (!recordList.isEmpty()) decimalFormat.format(analytics.stabilityScore / 10.0) else "—"
                val textThree = binding.textView3341
                textThree.setText(stabilityText)
                // The stability text takes its color from the average score's range, not from the
                // stability value.
                textThree.setTextColor(DiaryLocationCollector.findRangeFor(CommonUtils.roundToInt(averageScore)).color)
                val moodInsight = analytics.insight
                // With no insight the insight view is hidden and the title below becomes an empty
                // string.
                binding.dynamicYearMoodView.setVisibility(if (moodInsight != null) View.VISIBLE else View.GONE)
                val titleText: String? = if (moodInsight != null) {
                    // The ordinal of the insight rule selects the message template
                    val textRes = when (moodInsight.rule.ordinal) {
                        0 -> R.string.chart_insight_rule_0
                        1 -> R.string.chart_insight_rule_1
                        2 -> R.string.chart_insight_rule_2
                        3 -> R.string.chart_insight_rule_3
                        4 -> R.string.chart_insight_rule_4
                        5 -> R.string.chart_insight_rule_5
                        6 -> R.string.chart_insight_rule_6
                        7 -> R.string.chart_insight_rule_7
                        8 -> R.string.chart_insight_rule_8
                        9 -> R.string.chart_insight_rule_9
                        10 -> R.string.chart_insight_rule_10
                        11 -> R.string.chart_insight_rule_11
                        12 -> R.string.chart_insight_rule_12
                        13 -> R.string.chart_insight_rule_13
                        14 -> R.string.chart_insight_rule_14
                        15 -> R.string.chart_insight_rule_15
                        16 -> R.string.chart_insight_rule_16
                        17 -> R.string.chart_insight_rule_17
                        18 -> R.string.chart_insight_rule_18
                        19 -> R.string.chart_insight_rule_19
                        20 -> R.string.chart_insight_rule_20
                        21 -> R.string.chart_insight_rule_21
                        22 -> R.string.chart_insight_rule_22
                        23 -> R.string.chart_insight_rule_23
                        24 -> R.string.chart_insight_rule_24
                        25 -> R.string.chart_insight_rule_25
                        26 -> R.string.chart_insight_rule_26
                        27 -> R.string.chart_insight_rule_27
                        28 -> R.string.chart_insight_rule_28
                        29 -> R.string.chart_insight_rule_29
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // The insight parameters are spread as format arguments into the chosen
                    // template, so their count and order must match that template.
                    val insight = activity.getString(textRes, *moodInsight.parameters.toTypedArray())
                    // The month-so-far prefix is added only when the insight refers to the current
                    // month.
                    val monthPrefix = if (moodInsight.isCurrentMonth) activity.getString(R.string.chart_insight_month_so_far) else ""
                    val missedDays = moodInsight.earlyRecordCount
                    // With early records the detail line is skipped; the missed-days text appears
                    // only for counts above 1, so a count of 1 adds an empty string, and a second
                    // line from a fixed string resource is appended after a newline.
                    if (missedDays > 0) {
                        val missedText = if (missedDays > 1) activity.getString(R.string.chart_insight_missed_days, missedDays) else ""
                        "$monthPrefix$missedText$insight\n${activity.getString(2131951831)}"
                    } else {
                        val detail = moodInsight.detail
                        // Without early records an optional detail line follows, its template
                        // picked by the detail type's ordinal and filled with detail.count; a null
                        // detail adds nothing.
                        val detailText = if (detail != null) {
                            val detailRes = when (detail.type.ordinal) {
                                0 -> R.string.chart_insight_detail_0
                                1 -> R.string.chart_insight_detail_1
                                2 -> R.string.chart_insight_detail_2
                                3 -> R.string.chart_insight_detail_3
                                else -> throw NoWhenBranchMatchedException()
                            }
                            activity.getString(detailRes, detail.count)
                        } else {
                            null
                        }
                        val detailPart = if (detailText == null) "" else "\n$detailText"
                        monthPrefix + insight + detailPart
                    }
                } else {
                    null
                }
                binding.textviewMonthMoodTitle.setText(titleText ?: "")
                // The image is picked from the range of the insight's mood score, or of 5 when
                // there is no insight; a range ordinal above 4 throws.
                binding.imageView3354.setImageResource(when (DiaryLocationCollector.findRangeFor(moodInsight?.moodScore ?: 5).ordinal) {
                    0 -> R.drawable.charts_case_0
                    1 -> R.drawable.charts_case_1
                    2 -> R.drawable.charts_case_2
                    3 -> R.drawable.charts_case_3
                    4 -> R.drawable.charts_case_4
                    else -> throw NoWhenBranchMatchedException()
                })
                val waveView = binding.waveView
                val timeZoneId = analytics.timeZoneId
                val trackView = waveView.track
                // The track is emptied first so repeated updates do not stack day views from
                // earlier months.
                trackView.removeAllViews()
                // An empty record list shows the empty label and hides the scroller; a non-empty
                // list does the reverse.
                waveView.emptyLabel.setVisibility(if (recordList.isEmpty()) View.VISIBLE else View.GONE)
                val scrollView = waveView.scrollView
                scrollView.setVisibility(if (recordList.isEmpty()) View.GONE else View.VISIBLE)
                val waveLocale = ConfigurationCompat.getLocales(waveView.resources.configuration).get(0) ?: Locale.getDefault()
                // Dates are formatted in full style in the analytics' time zone, so each day's
                // label is computed in that zone rather than the device zone.
                val dateFormat = DateFormat.getDateInstance(DateFormat.FULL, waveLocale).apply { setTimeZone(TimeZone.getTimeZone(timeZoneId)) }
                val numFormat = NumberFormat.getNumberInstance(waveLocale).apply { maximumFractionDigits = 1 }
                val yearMonth = analytics.yearMonth
                // Day views are built only when yearMonth is present; splitting it on '-' must
                // give at least two integers, otherwise toInt or the index throws.
                if (yearMonth != null) {
                    val parts = yearMonth.split('-').map { it.toInt() }
                    val year = parts[0]
                    val month = parts[1]
                    // Records are sorted with ItemComparator(3) before views are added, so the
                    // track order follows that comparator rather than the list order.
                    for (record in recordList.sortedWith(ItemComparator(3))) {
                        val calendar = Calendar.getInstance(dateFormat.timeZone)
                        // clear() drops the current time fields, so the date falls at midnight of
                        // that day; Calendar months count from zero, hence month - 1.
                        calendar.clear()
                        calendar.set(year, month - 1, record.dayOfMonth)
                        val time = calendar.time
                        val dayView = DoodleOverlayView(record, waveView.context)
                        dayView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                        dayView.isFocusable = true
                        // The description joins the full date and the day's average with one
                        // decimal, for screen readers that focus each day view.
                        dayView.contentDescription = dayView.context
                            .getString(R.string.chart_day_description, dateFormat.format(time), numFormat.format(record.averageScore))
                        trackView.addView(dayView, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT))
                    }
                }
                // After rebuilding, layout is requested, and a zero-velocity fling followed by
                // scrollTo(0, 0) puts the scroller back at its start.
                waveView.requestLayout()
                scrollView.fling(0)
                scrollView.scrollTo(0, 0)
                // The same record list feeds both line and bar charts, and the same distributions
                // feed both ratio and donut charts.
                binding.linechartView.records = recordList
                binding.barchartView.records = recordList
                val distribution = analytics.distributions
                binding.ratiochartView.setDistributions(distribution)
                binding.donutchartView.setDistributions(distribution)
            }
        }
        return Unit
    }
}
