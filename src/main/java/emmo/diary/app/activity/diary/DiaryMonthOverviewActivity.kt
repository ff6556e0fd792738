/*
 * Shows a month overview in a two-column grid for the year and month from the intent extras,
 * defaulting to the current ones. initView stores the month's start in viewModel.monthMillis once
 * and starts loading; initData2 routes eventState, enabledState and timerState to
 * MonthOverviewHandler instances. The positioned flag is saved and restored across recreation. The
 * activity attaches to ActivityNavigator in initObserver and detaches in finish.
 */
package emmo.diary.app.activity.diary

import app.task.DispatchTask2
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import app.base.BaseActivity
import app.binding.GlobalBackgroundBinding
import emmo.diary.app.R
import emmo.diary.app.adapter.DiaryMultiAdapter
import androidx.core.graphics.Insets
import app.diary.edit.MonthOverviewHandler
import app.diary.edit.GridSpanSizeLookup
import app.reflect.ActivityNavigator
import app.diary.ui.LambdaObserver
import app.sync2.CountdownViewModel
import java.util.Calendar

class DiaryMonthOverviewActivity : BaseActivity<GlobalBackgroundBinding, CountdownViewModel>() {
    val adapter = DiaryMultiAdapter(MonthOverviewHandler(this, 0))
    var positioned = false
    var scrollDone = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Restored before super.onCreate so the value is already set during the base class's
        // creation work.
        positioned = savedInstanceState?.getBoolean("positioned") ?: false
        super.onCreate(savedInstanceState)
    }

    override fun finish() {
        super.finish()
        // Detaches on finish rather than on destroy, after the base finish call.
        ActivityNavigator.detach(this)
    }

    override fun initView() {
        val calendar = Calendar.getInstance()
        val year = intent.getIntExtra(
            "overview_year",
            calendar.get(Calendar.YEAR)
        )
        val month = intent.getIntExtra(
            "overview_month", calendar.get(
                Calendar.MONTH
            )
        )
        // clear() drops the time fields, so the date is midnight on the 1st; month is 0-based as
        // in Calendar.
        calendar.clear()
        calendar.set(year, month, 1)
        val viewModel = this.viewModel
        val timeInMillis = calendar.timeInMillis
        // 月份只设置一次，重建时不重复加载
        if (viewModel.monthMillis != null) {
            return
        }
        viewModel.monthMillis = timeInMillis
        viewModel.initData()
    }

    override fun initListener() {
    }

    override fun initObserver() {
        ActivityNavigator.attach(this)
        bindingHolder.binding.titleBar.title = getString(R.string.title_sheet_month)
        bindingHolder.binding.titleBar.setLeftIconClick { DispatchTask2(this, 18).invoke() }
        bindingHolder.binding.recyclerView.apply {
            layoutManager =
                GridLayoutManager(this@DiaryMonthOverviewActivity, 2).apply {
                    spanSizeLookup =
                        GridSpanSizeLookup(this@DiaryMonthOverviewActivity, 0)
                }
            adapter = this@DiaryMonthOverviewActivity.adapter
        }
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {
        // All four system-bar insets become padding on the container.
        bindingHolder.binding.container
            .setPadding(insets.left, insets.top, insets.right, insets.bottom)
    }

    override fun initData2() {
        viewModel.eventState.observe(
            this,
            LambdaObserver(MonthOverviewHandler(this, 1))
        )
        viewModel.enabledState.observe(
            this,
            LambdaObserver(MonthOverviewHandler(this, 2))
        )
        viewModel.timerState.observe(
            this,
            LambdaObserver(MonthOverviewHandler(this, 3))
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("positioned", positioned)
        super.onSaveInstanceState(outState)
    }
}
