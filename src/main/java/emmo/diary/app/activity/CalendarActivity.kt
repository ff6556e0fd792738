/*
 * Shows a scrolling month calendar from 1970 through the current year, with each day marked by the
 * emoji of a diary written that day, and returns the row the user picks. initView builds the rows
 * (two months per Year) and a lookup from "year-month" keys to row indexes, then starts a live
 * diary query. Each query result is reduced to a map from yearMonth to day-to-Emj, handed to a
 * fresh YearAdapter, and the list scrolls near the month passed in the intent. Choosing a month
 * sends its row position back as the activity result, and the subscription is cancelled when the
 * activity is destroyed.
 */
package emmo.diary.app.activity

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import emmo.diary.library.util.statusbar.StatusBarCompat
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.adapter.YearAdapter
import emmo.diary.app.model.Diary
import emmo.diary.app.entity.db.Emj
import emmo.diary.app.model.Month
import emmo.diary.app.model.Year
import emmo.diary.app.view.IndicatorView
import emmo.diary.app.view.ThemeBackground
import io.objectbox.android.AndroidScheduler
import io.objectbox.reactive.DataSubscription
import java.util.Calendar
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

class CalendarActivity: EMMOUnlockActivity(), View.OnClickListener, YearAdapter.OnMonthChooseListener {

    private lateinit var mThemeBg: ThemeBackground
    // 根据年和月找到实际的 position，用于 RecyclerView 滚动
    private val mPositionMap: MutableMap<String, Int> = mutableMapOf()
    /**
     * Row data for the adapter, filled once in initView; each entry holds two consecutive months
     * of one year, so every year gives six rows.
     */
    private val yearList: MutableList<Year> = mutableListOf()
    /**
     * Lookup key in the same "year-zeroBasedMonth" form as mPositionMap, taken from the
     * "year_month" extra; when the extra is missing it stays empty and matches no key.
     */
    private var mYearMonth = ""
    private lateinit var mLinearLayoutManager: LinearLayoutManager
    private lateinit var mRvCalendar: RecyclerView
    private lateinit var mLoadingView: IndicatorView
    /**
     * Kept so onDestroy can cancel the live query and stop its observer from touching views after
     * the activity is gone.
     */
    private var mSubscription: DataSubscription? = null

    /**
     * loadExtraData must run before initView, because the query observer started there reads
     * mYearMonth to choose the scroll position.
     */
    override fun init() {

        loadExtraData()
        initView()
        setListener()
    }

    private fun loadExtraData() {
        intent.extras?.apply {
            mYearMonth = getString("year_month", "")
        }
    }

    private fun initView() {
        StatusBarCompat.translucentStatusBar(this, true)
        StatusBarCompat.changeToLightStatusBar(this)
        mThemeBg = findViewById(R.id.theme_background)
        mThemeBg.setColor(F.mThemeType)
        mLoadingView = findViewById(R.id.calendar_loading_view)

        // 从 1970 年到今年，每两个月组成一个 Year 条目
        val calendar: Calendar = Calendar.getInstance()
        val currentYear = calendar.get(Calendar.YEAR)
        // The range includes the current year, so all 12 months of this year are listed, future
        // months included.
        for (i in 1970..currentYear) {
            var months = mutableListOf<Month>()
            calendar.set(Calendar.YEAR, i)
            for (j in 0..11) {
                calendar.set(Calendar.MONTH, j)
                // Moving to day 1 keeps a current day such as 31 from rolling the date into the
                // next month, so getActualMaximum measures month j itself.
                calendar.set(Calendar.DAY_OF_MONTH, 1)
                val days = Month(i, j, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
                months.add(days)
                // The index is read before the pair is added, so both months of a pair map to the
                // row that will hold them: 1970-0 and 1970-1 give 0, 1970-2 gives 1, 1971-0 gives
                // 6.
                mPositionMap["$i-$j"] = yearList.size
                // Twelve months split evenly into pairs, so months is always empty again when a
                // year ends.
                if (months.size == 2) {
                    val year = Year(i, months)
                    yearList.add(year)
                    months = mutableListOf()
                }
            }
        }

        mLinearLayoutManager = LinearLayoutManager(this@CalendarActivity)
        mRvCalendar = findViewById<RecyclerView>(R.id.calendar_rv_year).apply {
            layoutManager = mLinearLayoutManager
            setHasFixedSize(true)
        }
        OverScrollDecoratorHelper.setUpOverScroll(mRvCalendar,OverScrollDecoratorHelper.ORIENTATION_VERTICAL)
        initQuerySubscription()
    }

    override fun onClick(v: View?) {
        vibratorAndSound()
        when (v?.id) {

            else -> {
            }
        }
    }

    override fun getLayoutResID(): Int = R.layout.activity_calendar

    /**
     * position comes from YearAdapter and is returned under "year_month_pos" for the calling
     * screen to use.
     */
    override fun onMonthChoose(position: Int) {
        vibratorAndSound()
        setResult(RESULT_OK, Intent().apply {
            putExtra("year_month_pos", position)
        })
        finish()
    }

    private fun initQuerySubscription() {
        // The observer runs on the main thread and fires again whenever the diary data changes,
        // each time building a new adapter; errors are swallowed by the empty onError.
        mSubscription = Diary.queryAllDiary().subscribe()
            .onError { }
            .on(AndroidScheduler.mainThread())
            .transform {
                // 通过 transform 转成 yearMonths
                val yearMonths: MutableMap<String, MutableMap<Int, Emj>> = mutableMapOf()
                for (diary in it) {
                    val yearMonth = diary.yearMonth!!
                    // 每天只取第一个日记的 emoji
                    val daysMap = yearMonths.getOrDefault(yearMonth, mutableMapOf())
                    Calendar.getInstance().apply {
                            timeInMillis = diary.date
                        }.let {
                            val day = it.get(Calendar.DAY_OF_MONTH)
                            // Only the first diary met for a day sets that day's emoji; later
                            // diaries on the same day are skipped, so the result depends on the
                            // query's order.
                            if (daysMap[day] == null) {
                                daysMap[day] = Emj().apply {
                                    type = diary.emjType
                                    path = diary.emjPath
                                }

                                yearMonths[yearMonth] = daysMap
                            }
                        }
                    }
                yearMonths
            }
            .observer {
                mRvCalendar.adapter = YearAdapter(this@CalendarActivity, yearList, it).apply {
                    setOnMonthChooseListener(this@CalendarActivity)
                }
                // An unknown or empty key falls back to yearList.size; stepping back one row then
                // lands on the last row, while a known row N scrolls to N-1 so one row shows above
                // the target.
                var pos = mPositionMap[mYearMonth]?: yearList.size
                if(pos > 0 ) { pos-- }
                mLinearLayoutManager.scrollToPositionWithOffset(pos, resources.getDimensionPixelSize(R.dimen.y200))
                mLoadingView.visibility = View.INVISIBLE
            }

    }


    override fun onDestroy() {
        super.onDestroy()
        mSubscription?.cancel()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    private fun setListener() {

    }
}
