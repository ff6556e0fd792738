/*
 * Shows one month of diary entries as a grid of day cells in a RecyclerView, either as a
 * seven-column Monday-first calendar or as a single column of days, chosen by a global setting.
 * Callers set month and then call setDiaryData or refresh. Both go through refreshDays, which
 * rebuilds the cells list from month and the per-day diary map and hands a copy to the adapter.
 * updateHolidayViews toggles seasonal header decorations and runs on each attach. onMeasure forces
 * the day cells to lay out again whenever the height spec changes.
 */
package emmo.diary.app.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.AnimationDrawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.view.children
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.AppBootstrap
import app.bridge.KindDispatcher
import app.content.Day
import app.content.Month
import app.binding.CalendarHeaderBinding
import emmo.diary.app.R
import emmo.diary.app.adapter.CalendarDayAdapter
import emmo.diary.app.entity.db.Diary
import manager.Festival
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Locale
import listeners2.MultiTypeListener
import app.diary.ui.EmojiMarker
import app.util2.AppUtils2

class MonthDiaryView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs, 0) {
    var listener: EmojiMarker? = null
    internal val binding: CalendarHeaderBinding

    val cells = ArrayList<Day>()
    /**
     * Diary entries keyed by day of month, starting at 1. refreshDays looks up each day here and
     * uses an empty list when a day has no key.
     */
    private val diaryMap: LinkedHashMap<Int, List<Diary>> = LinkedHashMap()

    private val mDayDiaryAdapter: CalendarDayAdapter by lazy {
        CalendarDayAdapter()
    }
    internal val mainHandler = Handler(Looper.getMainLooper())

    var month: Month? = null
    /**
     * Height spec from the last onMeasure; null before the first measure.
     */
    private var lastMeasureSpec: Int? = null

    init {
        binding = CalendarHeaderBinding.inflate(LayoutInflater.from(context), this, true)

        binding.headerRecyclerView.setRecycledViewPool(RecyclerView.RecycledViewPool())
        binding.headerRecyclerView.setHasFixedSize(true)
        // Starts with the span count from the integer resource; refreshDays switches it to 7 for
        // the week layout.
        binding.headerRecyclerView.layoutManager = GridLayoutManager(binding.headerRecyclerView.context,
            binding.headerRecyclerView.context.resources.getInteger(R.integer.integer_one))
        (binding.headerRecyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        binding.headerRecyclerView.adapter = mDayDiaryAdapter
        // Mark as not nested scroll
        binding.headerRecyclerView.isNestedScrollingEnabled = false
        mDayDiaryAdapter.listener = MultiTypeListener(this, 5)
        mDayDiaryAdapter.kindDispatcher = KindDispatcher(this)

        // Initialize weekday names for the right panel
        val symbols = DateFormatSymbols(Locale.getDefault())
        val weekdays = symbols.shortWeekdays
        // Calendar constants in Monday-first order. shortWeekdays is indexed by these constants,
        // so each header child gets the name of its own column.
        val dayOrder = intArrayOf(
            Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY,
            Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY,
            Calendar.SUNDAY
        )
        // A child that is not an EmmoTextView is skipped by the safe cast but still uses up a
        // column index.
        for ((index, child) in binding.headerRightLayout.children.withIndex()) {
            (child as? EmmoTextView)?.text =
                weekdays[dayOrder[index]]
        }
        binding.headerLeftLayout.visibility = GONE
    }

    /**
     * Rebuilds cells from scratch on every call, so it can run repeatedly. With no month it
     * submits an empty list and still shows the grid.
     */
    internal fun refreshDays() {
        updatePaddingForTimeline()

        val weekLayoutEnabled = isWeekLayout
        val columnCount = getDayColumnCount(weekLayoutEnabled)
        (binding.headerRecyclerView.layoutManager as? GridLayoutManager)?.let { gridLayoutManager ->
            gridLayoutManager.spanCount = columnCount
            // Measurement caching stays on only for the single-column layout; the week grid
            // measures each cell again.
            gridLayoutManager.isMeasurementCacheEnabled = !weekLayoutEnabled
        }

        binding.headerRightLayout.visibility = if (weekLayoutEnabled) VISIBLE else GONE
        val lp = binding.headerRecyclerView.layoutParams as ViewGroup.MarginLayoutParams
        // Converts 100 dp to pixels with the screen density, e.g. 250 px at density 2.5, to leave
        // room below the week grid.
        lp.bottomMargin = if (weekLayoutEnabled) (100 * resources.displayMetrics.density).toInt() else 0
        binding.headerRecyclerView.layoutParams = lp

        // Adapter update
        val adapter = mDayDiaryAdapter
        // Only a change of mode triggers a full rebind, so existing holders redraw with the new
        // layout.
        if (adapter.weekLayout != weekLayoutEnabled) {
            adapter.weekLayout = weekLayoutEnabled
            adapter.notifyDataSetChanged()
        }
        cells.clear()

        val currentMonth = month
        if (currentMonth == null) {
            mDayDiaryAdapter.submitList(cells.toList(), null)
            binding.headerRecyclerView.visibility = VISIBLE
            return
        }

        mDayDiaryAdapter.month = currentMonth

        val monthDay = currentMonth.dayCnt
        val monthIndex = currentMonth.month // 0-11
        val year = currentMonth.year
        // The week layout pads with trailing days of the previous month so the first of the month
        // lands in its weekday column. emptyCellCount maps DAY_OF_WEEK to a Monday-first offset:
        // Sunday (1) gives (1+5)%7 = 6 cells and Monday (2) gives 0.
        if (weekLayoutEnabled) {
            val calendar = Calendar.getInstance().apply {
                set(Calendar.YEAR, year)
                set(Calendar.MONTH, monthIndex)
                set(Calendar.DAY_OF_MONTH, 1)
            }

            // Sunday=1, Monday=2, ..., Saturday=7
            val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)

            // Days before the first of the month in a Monday-first week
            val emptyCellCount = (dayOfWeek + 5) % 7

            // January wraps back to December of the previous year.
            val prevMonthIndex = if (monthIndex == 0) 11 else monthIndex - 1
            val prevYear = if (monthIndex == 0) year - 1 else year
            val prevMonth = Month.of(prevYear, prevMonthIndex)
            val prevMonthDay = prevMonth.dayCnt

            // Takes the last emptyCellCount days of the previous month, e.g. days 25..30 of a
            // 30-day month for 6 cells. With 0 cells the range 31..30 is empty. These padding days
            // get no diaries.
            for (i in (prevMonthDay - emptyCellCount + 1)..prevMonthDay) {
                val day = Day(prevMonth, i)
                cells.add(day)
            }

            for (i in 1..monthDay) {
                val day = Day(currentMonth, i)
                day.diaryList.addAll(
                    diaryMap[i] ?: arrayListOf()
                )
                cells.add(day)
            }

            // December wraps forward to January of the next year.
            val nextMonthIndex = if (monthIndex == 11) 0 else monthIndex + 1
            val nextYear = if (monthIndex == 11) year + 1 else year
            val nextMonth = Month.of(nextYear, nextMonthIndex)

            // Fills the last row up to a multiple of 7. For example, 6 leading cells plus 31 days
            // is 37, 37 % 7 = 2, so 5 days of the next month are added. A full last row gives (7 -
            // 0) % 7 = 0.
            val remainingCells = (7 - cells.size % 7) % 7

            for (i in 1..remainingCells) {
                val day = Day(nextMonth, i)
                cells.add(day)
            }
        } else {
            val today = Calendar.getInstance()
            val isCurrentMonth = (year == today.get(Calendar.YEAR) && monthIndex == today.get(Calendar.MONTH))

            // In the single-column layout the current month stops at today, e.g. 14 cells on the
            // 14th; any other month lists all its days.
            val daySize = if (isCurrentMonth) today.get(Calendar.DAY_OF_MONTH) else monthDay
            for (i in 1..daySize) {
                val day = Day(currentMonth, i)
                val diaryList = diaryMap[i] ?: arrayListOf()
                day.diaryList.addAll(diaryList)
                cells.add(day)
            }
        }

        // A copy is submitted, so later clearing and refilling of cells does not change the list
        // handed to the adapter.
        mDayDiaryAdapter.submitList(cells.toList(), null)
        binding.headerRecyclerView.visibility = VISIBLE
    }

    private fun updatePaddingForTimeline() {
        // A bound month other than the current one gets 144 dp of bottom padding; the current
        // month or no month gets none.
        val timelineHeight = if (month != null && !isCurrentMonth) AppUtils2.dpToPx(144f) else 0
        // Padding is set, and the child relayout forced, only when the value changes.
        if (binding.headerRecyclerView.paddingBottom != timelineHeight) {
            binding.headerRecyclerView.setPadding(
                binding.headerRecyclerView.paddingLeft, binding.headerRecyclerView.paddingTop,
                binding.headerRecyclerView.paddingRight, timelineHeight
            )
            for (i in 0 until binding.headerRecyclerView.childCount) {
                binding.headerRecyclerView.getChildAt(i)?.forceLayout()
            }
        }
        // Lets items scroll through the bottom padding instead of being clipped at it.
        binding.headerRecyclerView.clipToPadding = false
    }

    /**
     * Read from the global setting on each refresh, so a change takes effect on the next
     * refreshDays.
     */
    private val isWeekLayout: Boolean
        /**
         * Get is week layout needed.
         * @return boolean
         */
        get() = AppBootstrap.homeAsCalendar

    /**
     * Seven columns for the week grid; otherwise the count from the integer resource, the same one
     * used in init.
     */
    private fun getDayColumnCount(isWeekLayout: Boolean): Int {
        return if (isWeekLayout) {
            7
        } else {
            context.resources.getInteger(R.integer.integer_one)
        }
    }

    /**
     * True only when a month is bound and equals Month.now().
     */
    private val isCurrentMonth: Boolean
        /**
         * is current month.
         * @return boolean
         */
        get() {
            if (month == null) return false
            return month!!.equals(Month.now())
        }

    /**
     * Update holiday decorations for the month.
     */
    fun updateHolidayViews() {
        // Snowfall needs December (month index 11) and holiday animation turned on. The holiday
        // decoration needs Festival.fromMonth to return NATIONAL_DAY, and that lookup is skipped
        // entirely while holiday animation is off.
        val boundMonth = month
        // December
        val showSnowfall = (boundMonth != null && boundMonth.month == 11)
        val holidayName = if (AppBootstrap.holidayAnim && boundMonth != null) {
            Festival.fromMonth(boundMonth.year, boundMonth.month)
        } else {
            null
        }
        val showHoliday = holidayName == Festival.NATIONAL_DAY
        binding.headerLeftDecoration.visibility = if (showHoliday) VISIBLE else GONE

        binding.headerRightDecoration.setRightSide(true)
        binding.headerRightDecoration.visibility = if (showHoliday) VISIBLE else GONE
        // Setting the tint to null removes it, so the divider loses its holiday tint when no
        // holiday shows.
        binding.headerDivider.backgroundTintList =
            if (showHoliday) ColorStateList.valueOf(0xA6FFDE8F.toInt()) else null
        val drawable = binding.headerRightIcon1.drawable
        // This icon is hidden in every case, and its frame animation is stopped if it has one.
        binding.headerRightIcon1.visibility = GONE
        (drawable as? AnimationDrawable)?.stop()

        binding.headerLeftIcon.visibility = if (showSnowfall && AppBootstrap.holidayAnim) VISIBLE else GONE
        binding.headerRightIcon2.visibility = if (showSnowfall && AppBootstrap.holidayAnim) VISIBLE else GONE
        binding.snowfallView.visibility = if (showSnowfall && AppBootstrap.holidayAnim) VISIBLE else GONE
    }

    /**
     * Runs again on each attach, so the decorations follow the current month and settings.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateHolidayViews()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        fun invalidateCheckBoxes(dayMonthYearViewEmmo: MonthDiaryView) {
            for (index in 0 until dayMonthYearViewEmmo.binding.headerRecyclerView.childCount) {
                dayMonthYearViewEmmo.binding.headerRecyclerView.getChildAt(index).forceLayout()
            }
        }

        // The first measure, and any change of height spec, forces every current day cell to lay
        // out again rather than keep its earlier layout.
        if (lastMeasureSpec == null || lastMeasureSpec != heightMeasureSpec) {
            invalidateCheckBoxes(this)
            lastMeasureSpec = heightMeasureSpec
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Replaces the whole diary map rather than merging into it, then rebuilds the cells for month.
     */
    fun setDiaryData(diaryData: Map<Int, List<Diary>>) {
        diaryMap.clear()
        diaryMap.putAll(diaryData)

        refreshDays()
    }

    /** Rebuilds the day cells, e.g. after the date changed so today moves. */
    fun refresh() = refreshDays()

    fun setMonthDiaryActionListener(listener: EmojiMarker) {
        this.listener = listener
    }

    /**
     * Rebinds every cell only when the flag actually changes.
     */
    fun setPhotoWallpaper(enabled: Boolean) {
        if (mDayDiaryAdapter.photoWallpaper != enabled) {
            mDayDiaryAdapter.photoWallpaper = enabled
            mDayDiaryAdapter.notifyDataSetChanged()
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
