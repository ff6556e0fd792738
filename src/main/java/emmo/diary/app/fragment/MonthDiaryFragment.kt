/*
 * Shows one month's diaries by reusing a shared MonthDiaryView and feeding it a live query for
 * that month. The month comes from the arguments, and the view is initialised with it. An
 * ObjectBox subscription then groups the month's diaries by day of month on the main thread before
 * handing them to the view. onDestroy cancels both the view's pending runnable and the
 * subscription.
 */
package emmo.diary.app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import emmo.diary.app.R
import emmo.diary.app.activity.MainActivity
import emmo.diary.app.model.Diary
import emmo.diary.app.model.Month
import emmo.diary.app.view.MonthDiaryView

import io.objectbox.android.AndroidScheduler
import io.objectbox.reactive.DataSubscription

import java.util.Calendar

class MonthDiaryFragment : EMMOFragment(), View.OnClickListener {

    private var mMonth: Month? = null

    /**
     * True only until the observer first delivers data, letting setDiaryData tell the first load
     * from later updates.
     */
    private var mIsFirstLoad = true
    private var mSubscription: DataSubscription? = null

    // 每月的日记内容
    private var mMonthView: MonthDiaryView? = null

    override fun getLayoutResID(): Int = R.layout.fragment_month_diary

    override fun init() {
        // Arguments are read first because initView passes mMonth to the view and to the query.
        loadExtraData()
        initView()
        setListener()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // 按月份位置交替使用两个 mMonthView
        mMonthView = MainActivity.mdViewArray[((arguments?.getInt("month_pos") ?: 0) % 2)]
        // For example, month_pos 5 picks index 1, and a missing argument picks index 0. A view can
        // have only one parent, so it is detached from whichever container held it before it is
        // returned.
        if (mMonthView?.parent != null) (mMonthView?.parent as ViewGroup).removeView(mMonthView)
        return mMonthView
    }

    private fun loadExtraData() {
        arguments?.let {
            mMonth = it.getParcelable("month")
        }
    }

    private fun initView() {
        mMonthView?.initMonthView(mMonth)
        initQuerySubscription()
    }

    override fun onClick(v: View?) {
        vibratorAndSound()
        when (v?.id) {

        }
    }

    // 请求当月日记列表数据(一次只请求一个月)
    private fun initQuerySubscription() {
        mMonth?.let {
            mSubscription = Diary.queryDiary(it.yearMonthStr)
                    .subscribe().on(AndroidScheduler.mainThread())
                    .transform { t ->
                        mutableMapOf<Int, MutableList<Diary>>().apply {
                            t.forEach {
                                val calendar = Calendar.getInstance().apply { timeInMillis = it.date }
                                val day = calendar.get(Calendar.DATE)
                                val list = get(day) ?: mutableListOf()
                                list.add(it)
                                put(day, list)
                            }
                        }
                    }
                    .onError { }
                    .observer {
                        mMonthView?.setDiaryData(it, mIsFirstLoad)
                        mIsFirstLoad = false
                    }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mMonthView?.cancelRunnable()
        // Cancelling stops the query from pushing results into a shared view that another fragment
        // may now be showing.
        mSubscription?.cancel()
    }

    private fun setListener() {}
}
