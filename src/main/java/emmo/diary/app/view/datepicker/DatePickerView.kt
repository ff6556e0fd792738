/*
 * A month calendar with a year-and-month wheel, switched by tapping the header text. The pager's
 * page index counts months since January 1970: page = (year - 1970) * 12 + zero-based month.
 * setDate, the init block and the wheel listener all use this formula. currentYear and
 * currentMonth seed the wheel each time it opens. A wheel pick writes them back, rewrites the
 * header and jumps the pager without animation. The selected day lives in the adapter's
 * selectedCal, which setDate and getSelectedDate read and write.
 */
package emmo.diary.app.view.datepicker

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.util2.CommonUtils
import calendar.DatePageChangeCallback
import calendar.MonthAdapter
import emmo.diary.app.R
import emmo.diary.app.view.wheelpicker.widget.DateWheelLayout
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import picker.DatePoint

class DatePickerView(
    context: Context,
    attributeSet: AttributeSet
) : LinearLayout(context, attributeSet), View.OnClickListener {
    /**
     * True while the wheel is showing and the month grid is hidden; each header tap flips it.
     */
    var yearPickerShown = false
    var currentYear = Calendar.getInstance().get(Calendar.YEAR)
    /**
     * Zero-based like Calendar.MONTH, while the wheel uses 1-based months, so every hand-off adds
     * or subtracts 1.
     */
    var currentMonth = Calendar.getInstance().get(Calendar.MONTH)
    lateinit var mLlMonthDay: View
    lateinit var mLlMonthYear: View
    lateinit var mDateWheel: DateWheelLayout
    lateinit var mTvYearMonth: TextView
    lateinit var mBtnPre: ImageView
    lateinit var mBtnNext: ImageView
    lateinit var mVpDate: ViewPager2
    internal lateinit var mAdapter: MonthAdapter

    /**
     * Pushes the stored month to the wheel, e.g. currentMonth 0 (January) becomes wheel month 1.
     */
    fun applyDefaultValue() {
        DatePoint().let {
            it.year = currentYear
            it.month = currentMonth + 1
            mDateWheel.defaultValue = it
        }
    }

    fun showYearMonth(year: Int, month: Int) {
        val calendar = Calendar.getInstance()
        // Indexes 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH. Day 1 is set so a current
        // day of 31 cannot spill a 30-day month into the next one and show the wrong month name.
        calendar[1] = year
        calendar[2] = month
        calendar[5] = 1
        // A Chinese default locale gets the year-month pattern. Every other language gets the full
        // English month name followed by the year.
        val simpleDateFormat: SimpleDateFormat =
            if (Locale.getDefault().language == "zh") {
                SimpleDateFormat("yyyy年M月", Locale.SIMPLIFIED_CHINESE)
            } else {
                SimpleDateFormat("MMMM yyyy", Locale.ENGLISH)
            }
        mTvYearMonth.text = simpleDateFormat.format(calendar.time)
    }

    fun getSelectedDate(): Calendar {
        return mAdapter.selectedCal
    }

    /** Selects [calendar]'s day and turns the pager to its month. */
    fun setDate(calendar: Calendar) {
        // The adapter is redrawn so the new selection shows, then the pager jumps, e.g. year 2000
        // with month index 5 gives page 30 * 12 + 5 = 365.
        mAdapter.selectedCal = calendar
        mAdapter.notifyDataSetChanged()
        mVpDate.setCurrentItem((calendar.get(Calendar.YEAR) - 1970) * 12 + calendar.get(Calendar.MONTH), false)
    }

    override fun onClick(view: View?) {
        // Vibrates on every click, before the id is checked.
        CommonUtils.vibrateDevice(context)
        when (view?.id) {
            R.id.imageView_next -> {
                // One page is one month, so the arrows step a month forward or back.
                mVpDate.currentItem += 1
            }

            R.id.imageView_pre -> {
                mVpDate.currentItem -= 1
            }

            R.id.textDateInfo -> {
                // Toggles between the month grid and the wheel. The prev/next arrows are hidden
                // while the wheel is shown, each with its word (the box that holds both).
                yearPickerShown = !yearPickerShown

                (mBtnPre.parent as View).visibility = if (yearPickerShown) View.GONE else View.VISIBLE
                (mBtnNext.parent as View).visibility = if (!yearPickerShown) View.VISIBLE else View.GONE

                // While the wheel is showing, the header turns primary-coloured and its trailing
                // arrow icon changes.
                mTvYearMonth.setTextColor(if (yearPickerShown) resources.getColor(R.color.colorPrimary) else resources.getColor(R.color.colorText))
                mTvYearMonth.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0, 0, if (yearPickerShown) R.drawable.ic_float_arrow else R.drawable.ic_arrow_down_bold, 0
                )

                mLlMonthDay.visibility = if (yearPickerShown) View.GONE else View.VISIBLE

                // The wheel is reset to currentYear/currentMonth each time it opens.
                if (yearPickerShown) {
                    mLlMonthYear.visibility = View.VISIBLE
                    applyDefaultValue()
                } else mLlMonthYear.visibility = View.GONE
            }
        }
    }

    init {
        // The layout must be inflated before any findViewById below.
        inflate(context, R.layout.view_date_picker, this)
        mLlMonthDay = findViewById(R.id.month_day_layout)
        mLlMonthYear = findViewById(R.id.month_year_layout)
        mDateWheel = findViewById(R.id.date_picker_wheel)
        mTvYearMonth = findViewById(R.id.textDateInfo)
        mBtnPre = findViewById(R.id.imageView_pre)
        mBtnNext = findViewById(R.id.imageView_next)
        mVpDate = findViewById(R.id.viewPagerCalendar)
        // The adapter allows future dates and starts with the current day selected.
        mAdapter = MonthAdapter().let {
            it.context = getContext()
            it.allowFuture = true
            it.selectedCal = Calendar.getInstance()
            it
        }
        mVpDate.adapter = mAdapter
        mVpDate.registerOnPageChangeCallback(DatePageChangeCallback(this))
        // Pages count months since January 1970
        mVpDate.setCurrentItem(
            ((Calendar.getInstance()
                .get(Calendar.YEAR) - 1970) * 12) + (Calendar.getInstance()
                .get(Calendar.MONTH)),
            false
        )

        val arrayList = ArrayList<Int>()
        var year = 1970
        val lastYear = currentYear + 100
        while (year <= lastYear) {
            arrayList.add(year)
            if (year == lastYear) {
                break
            }
            year++
        }
        mDateWheel.apply {
            // The wheel's lower bound matches the pager's page-0 month, January 1970, so a wheel
            // pick never yields a negative page.
            setDateRange(DatePoint().also {
                it.year = 1970
                it.month = 1
            }, DatePoint().also {
                it.year = 4000
                it.month = 1
            }, null)
            setResetWhenLinkage(false)
            // At this point the fields still hold the current year and month from their
            // initialisers.
            applyDefaultValue()
            // The month arrives 1-based, e.g. year 1971, month 3 gives currentMonth 2 and page 1 *
            // 12 + 2 = 14.
            setOnDateSelectedListener { year, month, _ ->
                this@DatePickerView.currentYear = year
                this@DatePickerView.currentMonth = month - 1
                showYearMonth(year, month - 1)
                mVpDate.setCurrentItem((year - 1970) * 12 + (month - 1), false)
            }
        }
        // These three ids are exactly the cases handled in onClick.
        intArrayOf(R.id.textDateInfo, R.id.imageView_pre, R.id.imageView_next).forEach {
            findViewById<View>(it)?.setOnClickListener(this)
        }
    }
}
