/*
 * Shows one month in a MonthDiaryView, taking the month from the "month" argument and asking the
 * view model for that month's diary count. initData fills the header with the year and month name
 * and attaches click and long-click handlers. Two LiveData sources feed MonthDiaryUpdater: the
 * activity-scoped DiaryViewModel's wallpaper state (mode 0) and this fragment's view model data
 * (mode 1). EventChannelHolder events go to EventHandler while the view exists. A process-wide
 * flag makes the first instance opened by a logged-in user start one full sync.
 */
package app.diary.ui3

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import activityaction.ForwardingObserver
import app.base.BaseFragment
import app.binding.MonthDiaryBinding
import app.content.Month
import app.diary.media.EventChannelHolder
import app.diary.media.UserSessionManager
import app.diary.ui.MonthDayClickHandler
import app.diary.ui.EmojiMarker
import androidx.core.graphics.Insets
import app.sync.SyncQueueManager
import app.sync2.DiaryPermissionViewModel
import app.sync2.DiaryViewModel
import app.ui.listeners2.ItemLongClickListener
import app.ui2.EventHandler
import app.util2.CommonUtils
import emmo.diary.app.R
import emmo.diary.app.view.MonthDiaryView

class MonthDiaryFragment : BaseFragment<MonthDiaryBinding, DiaryPermissionViewModel>() {

    /**
     * Null when the arguments lack "month"; then no count is loaded and initData leaves the header
     * untouched.
     */
    var selectedMonth: Month? = null

    /**
     * Passed to the view in initData only when non-null.
     */
    var actionListener: EmojiMarker? = null

    /** 进程内只触发一次的同步标记。 */
    companion object {
        /**
         * Shared by every instance and reset only when the process restarts.
         */
        @Volatile var wallpaperChecked = false
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {

    }

    override fun initView() {
        arguments?.let { selectedMonth = it.getParcelable("month") }
        selectedMonth?.let { month ->
            viewModel.viewModelScope.launch {
                viewModel.loadDiaryCount(month)
            }
        }
        // The flag is set before syncAll, so later instances skip the sync even if this one is
        // still running.
        if (!wallpaperChecked && UserSessionManager.isLoggedIn()) {
            wallpaperChecked = true
            SyncQueueManager.syncAll(true, false, true)
        }
    }

    override fun initListener() {
        // Bound to viewLifecycleOwner, so the observer detaches when the view is destroyed.
        ViewModelProvider(requireActivity())[DiaryViewModel::class.java].homeState.observe(viewLifecycleOwner, ForwardingObserver(MonthDiaryUpdater(this, 0), 18))
        viewModel.exposedLiveData.observe(viewLifecycleOwner, ForwardingObserver(MonthDiaryUpdater(this, 1), 18))
    }

    override fun initObserver() {
        viewLifecycleOwner.lifecycleScope.launch {
            // collect suspends inside the view-lifecycle scope and is cancelled with the view.
            EventChannelHolder.sender.collect(EventHandler(this@MonthDiaryFragment, 16))
        }
    }

    /** 移除月视图 Handler 中尚未执行的消息。 */
    override fun onDestroyView() {
        // Without this, messages queued on the view's mainHandler could run after the view is
        // gone.
        view?.findViewById<MonthDiaryView>(R.id.monthDiaryView)?.let { it.mainHandler.removeCallbacksAndMessages(null) }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the holiday display each time the fragment returns to the foreground.
        view?.findViewById<MonthDiaryView>(R.id.monthDiaryView)?.let { it.updateHolidayViews() }
    }

    override fun initData() {
        val viewBinding = binding
        val b = selectedMonth
        val monthDiaryView = viewBinding.monthDiaryView
        // When the month is unchanged, the header, listeners and refreshDays are all skipped, so
        // repeated initData calls do no rebuild.
        if (monthDiaryView.month != b) {
            monthDiaryView.month = b
            b?.let {
                val binding = monthDiaryView.binding
                binding.headerSubtitle.text = it.year.toString()
                val resources = monthDiaryView.resources
                val stringArray =
                    resources.getStringArray(/* id= */ R.array.holiday_month_names_chinese)
                val length = stringArray.size
                val titleText = binding.headerTitle
                val monthIndex = it.month
                // The month value is used directly as the array index: month 0 picks the first
                // name, and an out-of-range value leaves the title unchanged.
                if (monthIndex in 0..<length) {
                    titleText.text = stringArray[monthIndex]
                }
                val subtitleText = binding.headerSubtitle
                // The same handler class serves both header parts, with mode 0 for the year
                // subtitle and mode 1 for the month title.
                CommonUtils.setClickAction(
                    /* view= */ subtitleText, MonthDayClickHandler(
                        /* view= */ monthDiaryView, it, 0
                    )
                )
                CommonUtils.setClickAction(
                    /* view= */ titleText, MonthDayClickHandler(
                        /* view= */ monthDiaryView, it, 1
                    )
                )
                titleText.setOnLongClickListener(ItemLongClickListener(1, monthDiaryView, binding))
                monthDiaryView.updateHolidayViews()
                monthDiaryView.refreshDays()
            }
        }
        // Applied on every initData, even when the month did not change.
        actionListener?.let {
            binding.monthDiaryView.setMonthDiaryActionListener(it)
        }
    }
}
