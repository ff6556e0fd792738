package emmo.diary.app.activity.diary

import action.ActivityAction
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import app.base.BaseActivity
import app.binding.GlobalBackgroundBinding
import emmo.diary.app.R
import emmo.diary.app.adapter.DiaryMultiAdapter
import androidx.core.graphics.Insets
import app.diary.edit.MonthOverviewHandler
import handlers.OverviewSpanSizeLookup
import app.reflect.ActivityNavigator
import app.diary.ui.LambdaObserver
import app.sync2.CountdownViewModel
import java.util.Calendar

class DiaryMonthOverviewActivity : BaseActivity<GlobalBackgroundBinding, CountdownViewModel>() {
    val adapter = DiaryMultiAdapter(MonthOverviewHandler(this, 0))
    var positioned = false
    var scrollDone = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Restored before super.onCreate; false on first launch.
        positioned = savedInstanceState?.getBoolean("positioned") ?: false
        super.onCreate(savedInstanceState)
    }

    override fun finish() {
        super.finish()
        // Pairs with ActivityNavigator.attach in initObserver.
        ActivityNavigator.detach(this)
    }

    override fun initView() {
        val calendar = Calendar.getInstance()
        // Both values default to now. The month is zero-based, as in Calendar.MONTH.
        val intExtra = intent.getIntExtra(
            "overview_year",
            calendar.get(Calendar.YEAR)
        )
        val intExtra2 = intent.getIntExtra(
            "overview_month", calendar.get(
                Calendar.MONTH
            )
        )
        // clear() zeroes the time fields. Calendar is lenient by default, so month 12 rolls over
        // to January of the next year.
        calendar.clear()
        calendar.set(intExtra, intExtra2, 1)
        val viewModel = getViewModel()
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
        binding.titleBar.setTitle(getString(R.string.title_sheet_month))
        binding.titleBar.setLeftIconClick(ActivityAction(this, 18))
        binding.recyclerView.apply {
            layoutManager =
                GridLayoutManager(this@DiaryMonthOverviewActivity, 2).apply {
                    spanSizeLookup =
                        OverviewSpanSizeLookup(this@DiaryMonthOverviewActivity, 0)
                }
            adapter = this@DiaryMonthOverviewActivity.adapter
        }
    }

    override fun handleResult(top: Int, insets: Insets) {
        // All four insets become padding on the container.
        binding.container
            .setPadding(insets.left, insets.top, insets.right, insets.bottom)
    }

    override fun initData2() {
        getViewModel().eventState.observe(
            this,
            LambdaObserver(MonthOverviewHandler(this, 1), 6)
        )
        getViewModel().enabledState.observe(
            this,
            LambdaObserver(MonthOverviewHandler(this, 2), 6)
        )
        getViewModel().timerState.observe(
            this,
            LambdaObserver(MonthOverviewHandler(this, 3), 6)
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saved for the restore in onCreate.
        outState.putBoolean("positioned", positioned)
        super.onSaveInstanceState(outState)
    }
}
