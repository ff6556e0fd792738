package emmo.diary.app.activity.diary

import android.os.BadParcelableException
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseActivity
import app.util2.CommonUtils
import app.binding.MainScreenBinding2
import emmo.diary.app.R
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.view.adapter.DiaryWallAdapter
import emmo.diary.app.view.dialog.MonthPickerDialog
import androidx.core.graphics.Insets
import app.diary.edit.DiaryItemActionHandler
import app.diary.edit.DiaryListAction
import app.diary.edit.ExportWaitCoroutine
import handlers.MonthSwitchHandler
import app.push.notice.PushUtils
import kotlinx.coroutines.launch
import app.draw.RecyclerScrollListener
import loading.bindLoading
import app.core.handler.ViewFinder
import app.diary.ui.ObserverFunctionAdapter
import app.sync2.MonthItem
import app.sync2.StatusViewModel2
import java.text.SimpleDateFormat
import java.util.Calendar

// 用途：展示日记列表。
class DiaryListActivity : BaseActivity<MainScreenBinding2, StatusViewModel2>() {

    lateinit var mAdapter: DiaryWallAdapter
    var diary: Diary? = null
    var loaded = false
    val monthFormat = lazy(DiaryListAction(this, 0))
    var scrollPosition: Int? = null
    var dialog: MonthPickerDialog? = null
    /**
     * Holds year * 12 + zero-based Calendar month. For example, March 2024 is 2024 * 12 + 2 =
     * 24290.
     */
    var monthIndex: Int

    override fun isMainActivity(): Boolean {
        return true
    }

    /**
     * Uses the current time in the default time zone, taken at construction.
     */
    init {
        // 以“年 * 12 + 月”记录当前月份
        val instance = Calendar.getInstance()
        instance.timeInMillis = System.currentTimeMillis()
        val year: Int = instance.get(Calendar.YEAR)
        val month: Int = instance.get(Calendar.MONTH)
        monthIndex = year * 12 + month
    }

    override fun initView() {
        // A BadParcelableException is treated as no diary instead of crashing the screen.
        diary = try {
            CommonUtils.getParcelableExtraCompat(intent, "diary", Diary::class.java)
        } catch (e: BadParcelableException) {
            // 解析失败时按无日记处理
            null
        }
    }

    override fun initData2() {
        binding.loadStateView.bindLoading(
            this,
            getViewModel().loadingLive,
            getString(R.string.text_action_loading),
            emptyMessage = getString(R.string.empty_diary_total),
            onEmpty = DiaryListAction(this, 1),
            onRetry = DiaryListAction(this, 2)
        )
        getViewModel().loadingLiveAlias.observe(
            this,
            ObserverFunctionAdapter(MonthSwitchHandler(this, 0), 4)
        )
    }

    override fun initListener() {
        getViewModel().initData()
        lifecycleScope.launch(block = ExportWaitCoroutine(this, null))
    }

    override fun initObserver() {
        binding.apply {
            titleBar.apply {
                setLeftIconClick(DiaryListAction(this@DiaryListActivity, 3))
                setRightIcon(R.drawable.ic_calendar_category, null)
                setRightIconClick(DiaryListAction(this@DiaryListActivity, 4))
            }

            CommonUtils.setClickAction(secondImage, MonthSwitchHandler(this@DiaryListActivity, 1))
            CommonUtils.setClickAction(firstImage, MonthSwitchHandler(this@DiaryListActivity, 2))
            CommonUtils.setClickAction(textView, MonthSwitchHandler(this@DiaryListActivity, 3))
        }

        updateMonthHeader()

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(activityContext)
            ViewFinder.applySpacing(this, 20)
            mAdapter = DiaryWallAdapter(lifecycleScope)
            adapter = this@DiaryListActivity.getAdapter()
        }
        CommonUtils.setPrimaryClickListener(getAdapter(), DiaryItemActionHandler(this, 2))
        binding.recyclerView.addOnScrollListener(RecyclerScrollListener(this, 1))
        CommonUtils.setIndexedClickListener(getAdapter(), R.id.image, DiaryItemActionHandler(this, 0))
        CommonUtils.setIndexedClickListener(getAdapter(), R.id.text, DiaryItemActionHandler(this, 1))
    }

    override fun onResume() {
        super.onResume()
        getViewModel().initData()
    }

    override fun handleResult(top: Int, insets: Insets) {
        PushUtils.applyTopPaddingInset(binding.contentLayout, insets)
        PushUtils.applyBottomPaddingInset(binding.recyclerView, insets)
    }

    fun getAdapter(): DiaryWallAdapter {
        return mAdapter
    }

    /**
     * Decodes monthIndex back to a date. For example, 24290 / 12 = 2024 and 24290 % 12 = 2
     * (March). clear() zeroes the time fields, so the result is midnight on the 1st.
     */
    fun updateMonthHeader() {
        val state = getViewModel().actionState
        val calendar = Calendar.getInstance().apply {
            clear()
            set(monthIndex / 12, monthIndex % 12, 1)
        }
        val timeInMillis: Long = calendar.timeInMillis

        binding.textView.text =
            (monthFormat.value as SimpleDateFormat).format(timeInMillis)
        binding.textView.contentDescription = getString(R.string.month_select_hint) + ", " +
                (monthFormat.value as SimpleDateFormat).format(timeInMillis)

        // The month title is disabled when the state has no items.
        binding.textView.isEnabled = state.items.isNotEmpty()

        // Each arrow is enabled only if findMonthItem finds a month in that direction (-1
        // previous, 1 next). Disabled arrows are drawn at 25% opacity.
        for ((view, status) in listOf(
            binding.secondImage to (state.findMonthItem(monthIndex, -1) != null),
            binding.firstImage to (state.findMonthItem(monthIndex, 1) != null)
        )) {
            view.isEnabled = status
            view.alpha = if (status) 1f else 0.25f
        }
    }

    /**
     * Returns without scrolling or changing the header when no MonthItem exists for the index.
     */
    fun scrollToMonthPosition(monthIndex: Int) {
        val item: MonthItem = getViewModel()
            .actionState.monthItemAt(monthIndex) ?: return
        // Stops any running fling first so it does not carry the list past the jump target.
        binding.recyclerView.stopScroll()
        // Stores the month index, not an adapter position.
        this.scrollPosition = monthIndex
        (binding.recyclerView.layoutManager as LinearLayoutManager)
            .scrollToPositionWithOffset(item.firstPosition, 0)

        // The header follows item.key, which is the month actually found.
        val calendar = Calendar.getInstance().apply {
            clear()
            set(item.key / 12, item.key % 12, 1)
        }
        setDisplayedMonth(calendar.timeInMillis)
    }

    /**
     * Only the year and month of the millis are kept, in the default time zone. Day and time are
     * dropped.
     */
    fun setDisplayedMonth(selectedMillis: Long) {
        val calendar: Calendar = Calendar.getInstance().also {
            it.timeInMillis = selectedMillis
        }
        val y: Int = calendar.get(Calendar.YEAR)
        val m: Int = calendar.get(Calendar.MONTH)
        monthIndex = y * 12 + m

        updateMonthHeader()
    }
}
