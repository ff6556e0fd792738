/*
 * Shows a monthly mood dashboard: for the month picked with the previous and next buttons, it
 * subscribes to that month's diary entries and fills in an average score, an entry count, a line
 * chart of each entry's score by date, and pie and bar charts of how many entries got each score
 * from 1 to 10. initView sets up the three charts, applies the theme colors and starts the first
 * query. onClick moves the shared Calendar cursor mCal and queries again, and queryDiary keeps
 * only one live subscription at a time. Sharing turns the scroll content into a PNG in a temp
 * folder, and onDestroy empties that folder.
 */
package emmo.diary.app.activity

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet

import emmo.diary.library.util.ImageTools
import emmo.diary.library.util.statusbar.StatusBarCompat
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.model.Diary
import emmo.diary.app.util.DateUtil
import emmo.diary.app.util.DayAxisValueFormatter
import emmo.diary.app.util.PercentFormatter
import emmo.diary.app.view.ThemeBackground

import io.objectbox.android.AndroidScheduler
import io.objectbox.reactive.DataSubscription

import java.io.File
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import java.util.TreeMap

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

/**
 * 日谱
 */

class ChartsActivity : EMMOUnlockActivity(), View.OnClickListener {

    /**
     * The title bar is resized and padded in initView so that it also covers the translucent
     * status bar.
     */
    private lateinit var mLlAb: LinearLayout
    private lateinit var mThemeBg: ThemeBackground
    /**
     * Second theme background, stacked with the scroll content. It stays invisible except while a
     * share image is being made.
     */
    private lateinit var mThemeBgSv: ThemeBackground

    private lateinit var mTvYearMonth: TextView
    private lateinit var mBtnMonthPre: ImageView
    private lateinit var mBtnMonthNext: ImageView

    private lateinit var mSvContent: ScrollView
    /**
     * The four block layouts must have GradientDrawable backgrounds, because updateThemeBg casts
     * them to that type to recolor them.
     */
    private lateinit var mLlBlock1: LinearLayout
    private lateinit var mLlBlock2: LinearLayout
    private lateinit var mLlBlock3: LinearLayout
    private lateinit var mLlBlock4: LinearLayout
    private lateinit var mTvMoodIndex: TextView     // 平均情绪
    private lateinit var mTvMoodCnt: TextView       // 情绪个数
    private lateinit var mPieChart: PieChart        // 统计饼图
    private lateinit var mBarChart: BarChart        // 情绪分bar图
    private lateinit var mLineChart: LineChart      // 曲线图

    /**
     * Month cursor for the charts. initView pins its day to 1, and onClick changes only its month
     * field.
     */
    private var mCal = Calendar.getInstance()
    /**
     * A "yyyy-MM" key written by queryDiary and read by initQuerySubscription, so it must be set
     * before each subscription is made.
     */
    private var mYearMonth: String = ""
    /**
     * Upper limit for the next button, taken once in initView from the current date.
     */
    private var mThisYear: Int = 0
    private var mThisMonth: Int = 0

    /**
     * Null until the first query. It is replaced on every month change and cancelled in onDestroy.
     */
    private var mSubscription: DataSubscription? = null  // Diary query subscription

    override fun getLayoutResID(): Int {
        return R.layout.activity_charts
    }

    override fun init() {
        initView()
        setListener()
    }

    private fun initView() {
        StatusBarCompat.translucentStatusBar(this, true)
        StatusBarCompat.changeToLightStatusBar(this)
        mLlAb = findViewById(R.id.charts_ll_ab)
        mLlAb.layoutParams = RelativeLayout
                .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        statusBarHeight + resources.getDimensionPixelSize(R.dimen.y100))
        mLlAb.setPadding(0, statusBarHeight, 0, 0)
        mThemeBg = findViewById(R.id.theme_background)
        mThemeBgSv = findViewById(R.id.theme_background_sv)
        mTvYearMonth = findViewById(R.id.charts_tv_year_month)
        mBtnMonthPre = findViewById(R.id.charts_btn_pre)
        mBtnMonthNext = findViewById(R.id.charts_btn_next)
        mThisYear = Calendar.getInstance().get(Calendar.YEAR)
        mThisMonth = Calendar.getInstance().get(Calendar.MONTH)
        mSvContent = findViewById(R.id.charts_sv_content)
        OverScrollDecoratorHelper.setUpOverScroll(mSvContent)
        mLlBlock1 = findViewById(R.id.charts_ll_block_1)
        mLlBlock2 = findViewById(R.id.charts_ll_block_2)
        mLlBlock3 = findViewById(R.id.charts_ll_block_3)
        mLlBlock4 = findViewById(R.id.charts_ll_block_4)
        mTvMoodIndex = findViewById(R.id.charts_tv_mood_index)
        mTvMoodCnt = findViewById(R.id.charts_tv_mood_cnt)
        // Setup the chart line
        mLineChart = findViewById(R.id.charts_line_chart)
        initLineChart()
        // Setup the chart pie
        mPieChart = findViewById(R.id.charts_pie_chart)
        initPieChart()
        // Setup the chart bar
        mBarChart = findViewById(R.id.charts_bar_chart)
        initBarChart()
        // Update theme color
        updateThemeBg()
        // Query
        mCal.set(Calendar.DAY_OF_MONTH, 1)
        // Pinning the day to 1 before the first query keeps later month steps exact. From January
        // 31, adding one month would ask for February 31, which a lenient Calendar rolls into
        // March.
        queryDiary(mCal.timeInMillis)
        // Update button pressed color
        if (mCal.get(Calendar.YEAR) == 1970 && mCal.get(Calendar.MONTH) == 1) {
            mBtnMonthPre.setImageResource(R.mipmap.pre)
        }
        if (mCal.get(Calendar.YEAR) == mThisYear && mCal.get(Calendar.MONTH) == mThisMonth) {
            mBtnMonthNext.setImageResource(R.mipmap.next)
        }
    }

    private fun initLineChart() {
        // No description text
        mLineChart.description.isEnabled = false
        // Enable / disable grid background
        mLineChart.setDrawGridBackground(false)
        // No right y-axis
        mLineChart.axisRight.isEnabled = false
        // Don't do auto scale
        mLineChart.setAutoScaleMinMaxEnabled(false)
        // No scale of y-axis
        mLineChart.setScaleYEnabled(false)
        // No draw offset
        mLineChart.setExtraOffsets(0f, 0f, 0f, 0f)
        // Set axis
        val xAxis = mLineChart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.typeface = Typeface.SERIF
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(true)
        xAxis.valueFormatter = DayAxisValueFormatter() as ValueFormatter

        val leftAxis = mLineChart.axisLeft
        // Forcing 6 evenly spaced labels on the fixed 0 to 10 range gives ticks at 0, 2, 4, 6, 8
        // and 10. Auto scaling and y zoom are off, so this range never changes.
        leftAxis.setLabelCount(6, true)
        leftAxis.typeface = Typeface.SERIF
        leftAxis.axisMinimum = 0f
        leftAxis.axisMaximum = 10f
        // Set legend
        val legend = mLineChart.legend
        legend.isEnabled = false
    }

    private fun initPieChart() {
        // No use description
        mPieChart.description.isEnabled = false
        // Set hole
        mPieChart.holeRadius = 50f
        // Set hole transparent
        mPieChart.transparentCircleRadius = 60f
        // Set use percent values
        mPieChart.setUsePercentValues(true)
        // No draw offset
        mPieChart.setExtraOffsets(0f, 0f, 0f, 0f)
        // No draw entry label
        mPieChart.setDrawEntryLabels(false)
        // Set legend
        val legend = mPieChart.legend
        legend.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        legend.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
        legend.orientation = Legend.LegendOrientation.HORIZONTAL
        legend.typeface = Typeface.SERIF
        legend.setDrawInside(false)
        legend.yEntrySpace = 10f
        legend.yOffset = 10f
    }

    private fun initBarChart() {
        // No description text
        mBarChart.description.isEnabled = false
        // Enable / disable grid background
        mBarChart.setDrawGridBackground(false)
        // No draw bar shadow
        mBarChart.setDrawBarShadow(false)
        // No right y-axis
        mBarChart.axisRight.isEnabled = false
        // Don't do auto scale
        mBarChart.setAutoScaleMinMaxEnabled(false)
        // No scale of x/y-axis
        mBarChart.setScaleXEnabled(false)
        mBarChart.setScaleYEnabled(false)
        // Set extra offset
        mBarChart.setExtraOffsets(0f, 0f, 0f, 0f)
        // Set axis
        val xAxis = mBarChart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.typeface = Typeface.SERIF
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(true)

        val leftAxis = mBarChart.axisLeft
        // Same fixed 0 to 10 axis as the line chart. Bar heights are entry counts, so a count
        // above 10 goes past the top of the axis.
        leftAxis.setLabelCount(6, true)
        leftAxis.typeface = Typeface.SERIF
        leftAxis.axisMinimum = 0f
        leftAxis.axisMaximum = 10f
        // Set legend
        val legend = mBarChart.legend
        legend.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        legend.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
        legend.orientation = Legend.LegendOrientation.HORIZONTAL
        legend.typeface = Typeface.SERIF
        legend.setDrawInside(false)
        legend.yEntrySpace = 10f
        legend.yOffset = 10f
    }

    private fun setListener() {
        // All four buttons send their clicks to onClick, which tells them apart by view id.
        intArrayOf(R.id.btn_back, R.id.charts_btn_pre, R.id.charts_btn_next, R.id.charts_btn_share)
                .forEach { findViewById<View>(it).setOnClickListener(this) }
    }

    override fun onClick(v: View?) {
        // Vibrate and sound
        vibratorAndSound()
        when (v?.id) {
            R.id.btn_back -> { // 关闭
                this.finish()
            }
            R.id.charts_btn_pre -> { // 上月
                // Steps back only while the cursor is after 1970 month index 1. When the month
                // index is 0, subtracting 1 rolls a lenient Calendar back to December of the year
                // before.
                if (mCal.get(Calendar.YEAR) > 1970 || (mCal.get(Calendar.YEAR) == 1970 && mCal.get(Calendar.MONTH) > 1)) {
                    mCal.set(Calendar.MONTH, mCal.get(Calendar.MONTH) - 1)
                    if (mCal.get(Calendar.YEAR) == 1970 && mCal.get(Calendar.MONTH) == 1) {
                        mBtnMonthPre.setImageResource(R.mipmap.pre)
                    }
                    // After a step back, the cursor is always before the current month, so the
                    // next icon is set back to its active image.
                    mBtnMonthNext.setImageResource(R.mipmap.next_h)
                    queryDiary(mCal.timeInMillis)
                }
            }
            R.id.charts_btn_next -> { // 下月
                // Steps forward only while the cursor is before the current year and month. Adding
                // 1 to month index 11 rolls over into January of the next year.
                if (mCal.get(Calendar.YEAR) < mThisYear
                        || (mCal.get(Calendar.YEAR) == mThisYear && mCal.get(Calendar.MONTH) < mThisMonth)) {
                    mCal.set(Calendar.MONTH, mCal.get(Calendar.MONTH) + 1)
                    if (mCal.get(Calendar.YEAR) == mThisYear && mCal.get(Calendar.MONTH) == mThisMonth) {
                        mBtnMonthNext.setImageResource(R.mipmap.next)
                    }
                    mBtnMonthPre.setImageResource(R.mipmap.pre_h)
                    queryDiary(mCal.timeInMillis)
                }
            }
            R.id.charts_btn_share -> { // 分享
                shareChartsImg()
            }
        }
    }

    private fun queryDiary(timeInMilli: Long) {
        // The month key must be set here before initQuerySubscription runs, because that method
        // reads it.
        mYearMonth = DateUtil.longToString(timeInMilli, "yyyy-MM")
        mTvYearMonth.text = mYearMonth
        if (mSubscription != null) {
            // The old month's observer is cancelled first so its late results cannot overwrite the
            // charts of the new month.
            mSubscription?.cancel()
        }
        initQuerySubscription()
    }

    private fun initQuerySubscription() {
        // Each ObjectBox subscription delivers the current results and then delivers them again
        // whenever matching diaries change. Results arrive on the main thread, so the observer can
        // touch views directly.
        mSubscription = Diary.queryDiary(mYearMonth)
                .subscribe().on(AndroidScheduler.mainThread())
                .onError { Log.e("ChartsActivity", "Diary query failed", it) }
                .observer { data ->
                    var sum = 0
                    data.forEach { sum += it.emjRate }
                    // The integer sum is divided as a Double. For example, scores 7, 8 and 6 give
                    // 21 / 3 = 7.0, shown as "7.0". An empty month gives 0.0, which rounds to 0
                    // and falls into the gray else branch of chartColorByScore.
                    val average = if (data.isNotEmpty()) sum / data.size.toDouble() else 0.0
                    mTvMoodIndex.text = String.format(Locale.ENGLISH, "%.1f", average)
                    mTvMoodIndex.setTextColor(chartColorByScore(Math.rint(average).toInt()))
                    mTvMoodCnt.text = data.size.toString()

                    // Counts diaries per score. It is keyed by emjRate, so scores outside 1 to 10
                    // are counted here but left out of the pie and bar loops.
                    val map = TreeMap<Int, Int>()
                    // 线性图
                    val lineValues = ArrayList<Entry>()
                    val lineColors = ArrayList<Int>()
                    for (diary in data) {
                        // The x value is the diary's date field, and the y value is its score.
                        // Points are added in the order the query returns them.
                        lineValues.add(Entry(diary.date.toFloat(), diary.emjRate.toFloat(),
                                resources.getDrawable(chartEmjByScore(diary.emjRate))))
                        // One color per entry, kept in entry order, so each part of the line takes
                        // the color of its score.
                        lineColors.add(chartColorByScore(diary.emjRate))
                        map[diary.emjRate] = (map[diary.emjRate] ?: 0) + 1
                    }
                    val lineDataSet = LineDataSet(lineValues, "")

                    lineDataSet.lineWidth = 1.2f
                    lineDataSet.highLightColor = Color.rgb(249, 188, 126)
                    lineDataSet.setDrawCircles(false)
                    lineDataSet.colors = lineColors
                    lineDataSet.setDrawValues(false)
                    mLineChart.data = LineData(lineDataSet)
                    mLineChart.invalidate()
                    mLineChart.animateX(680)
                    // 饼图
                    val pieValues = ArrayList<PieEntry>()
                    val pieColors = ArrayList<Int>()
                    // Always builds ten entries, for scores 1 to 10, even when counts are zero.
                    // This keeps each score's color and icon at the same place every month.
                    for (i in 1..10) {
                        pieValues.add(PieEntry((map[i] ?: 0).toFloat(), i.toString(),
                                resources.getDrawable(chartEmjByScore(i))))
                        pieColors.add(chartColorByScore(i))
                    }
                    val pieDataSet = PieDataSet(pieValues, "")

                    pieDataSet.sliceSpace = 2f
                    pieDataSet.colors = pieColors
                    pieDataSet.setDrawIcons(true)
                    pieDataSet.yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
                    pieDataSet.setDrawValues(true)
                    pieDataSet.valueFormatter = PercentFormatter() as ValueFormatter
                    pieDataSet.valueTextSize = 11f
                    pieDataSet.valueTextColor = Color.BLACK
                    pieDataSet.valueTypeface = Typeface.SERIF
                    // invalidate redraws with the new data, then animateX replays the draw over
                    // 680 ms.
                    mPieChart.data = PieData(pieDataSet as IPieDataSet)
                    mPieChart.invalidate()
                    mPieChart.animateX(680)
                    // 直方图
                    val barValues = ArrayList<BarEntry>()
                    val barColors = ArrayList<Int>()
                    // The bar x value is the score itself, so bars sit at x = 1 to 10 and their
                    // height is the number of diaries with that score.
                    for (i in 1..10) {
                        barValues.add(BarEntry(i.toFloat(), (map[i] ?: 0).toFloat(),
                                resources.getDrawable(chartEmjByScore(i))))
                        barColors.add(chartColorByScore(i))
                    }
                    val barDataSet = BarDataSet(barValues, "")

                    barDataSet.colors = barColors
                    barDataSet.setDrawValues(false)
                    barDataSet.setDrawIcons(true)
                    val data = BarData(barDataSet)
                    // A width of 0.8 on x steps of 1 leaves a 0.2 gap between bars. setFitBars
                    // then pads the x range by half a bar width so the bars at 1 and 10 are not
                    // cut off.
                    data.barWidth = 0.8f
                    mBarChart.data = data
                    mBarChart.setFitBars(true)
                    mBarChart.invalidate()
                    mBarChart.animateX(680)
                }
    }

    /**
     * Maps each score from 1 to 10 to its own color. Any other value, including 0 for an empty
     * month's average, falls back to the color used for score 1.
     */
    private fun chartColorByScore(score: Int): Int {
        return when {
            score == 1 -> Color.rgb(186, 195, 195)
            score == 2 -> Color.rgb(205, 178, 158)
            score == 3 -> Color.rgb(153, 93, 94)
            score == 4 -> Color.rgb(180, 47, 220)
            score == 5 -> Color.rgb(98, 66, 250)
            score == 6 -> Color.rgb(61, 198, 252)
            score == 7 -> Color.rgb(112, 210, 39)
            score == 8 -> Color.rgb(249, 228, 51)
            score == 9 -> Color.rgb(247, 100, 32)
            score == 10 -> Color.rgb(221, 36, 41)
            else -> Color.rgb(186, 195, 195)
        }
    }

    /**
     * Icon for each score, shown on line points, pie slices and bars. Scores outside 1 to 10 fall
     * back to the score 1 icon.
     */
    private fun chartEmjByScore(score: Int): Int {
        return when {
            score == 1 -> R.mipmap.score_1
            score == 2 -> R.mipmap.score_2
            score == 3 -> R.mipmap.score_3
            score == 4 -> R.mipmap.score_4
            score == 5 -> R.mipmap.score_5
            score == 6 -> R.mipmap.score_6
            score == 7 -> R.mipmap.score_7
            score == 8 -> R.mipmap.score_8
            score == 9 -> R.mipmap.score_9
            score == 10 -> R.mipmap.score_10
            else -> R.mipmap.score_1
        }
    }

    private fun shareChartsImg() {
        // The second theme background is shown only while the image is made, then hidden again.
        mThemeBgSv.visibility = View.VISIBLE
        val file = createChartsShareFile()
        mThemeBgSv.visibility = View.INVISIBLE
        if (file != null) {
            shareFile(file, "image/*")
        }
    }

    private fun createChartsShareFile(): File {
        // A bitmap the full height of the content, found by getSvHeight, is asked for, not just
        // the visible part of the screen.
        val bitmap = (mSvContent as ScrollView)
                .createBitmap(getSvHeight(mSvContent))
        // Naming the file by the current time in milliseconds gives each share its own file in the
        // temp folder.
        val filename = System.currentTimeMillis().toString() + ".png"
        ImageTools.savePhotoToSDCard(bitmap, F.tempFolder, filename)
        // The bitmap is recycled once it has been saved. The returned File is built again from the
        // same folder and name, not taken from the save call.
        bitmap.recycle()
        return File(F.tempFolder, filename)
    }

    fun getSvHeight(view: ScrollView): Int {
        var height = 0
        // A ScrollView holds one direct child, so this sum is that child's full laid-out height.
        // It is 0 before layout.
        for (i in 0 until view.childCount) {
            height += view.getChildAt(i).height
        }
        return height
    }

    private fun updateThemeBg() {
        mThemeBg.setColor(F.mThemeType)
        mThemeBgSv.setColor(F.mThemeType)
        // All four blocks get the same darker shade of the theme color, while both theme
        // backgrounds get the base theme type.
        val darken = F.mThemeType.darken(0.1f)
        (mLlBlock1.background as GradientDrawable).setColor(darken)
        (mLlBlock2.background as GradientDrawable).setColor(darken)
        (mLlBlock3.background as GradientDrawable).setColor(darken)
        (mLlBlock4.background as GradientDrawable).setColor(darken)
    }

    override fun onDestroy() {
        // The subscription is cancelled before the activity is torn down so that no more results
        // reach the destroyed views.
        mSubscription?.cancel()
        mSubscription = null
        super.onDestroy()
        // 删除零时文件目录下的所有文件
        ImageTools.deleteAllPhoto(F.tempFolder)
    }
}
