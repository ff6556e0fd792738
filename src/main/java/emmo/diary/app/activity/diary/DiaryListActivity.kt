/*
 * Shows the diary list with a month header above it. The current month is kept as monthIndex =
 * year * 12 + month (0-based month). updateMonthHeader turns monthIndex back into a Calendar to
 * format the title, and enables the previous and next arrows only when viewModel.actionState has a
 * neighbouring month. scrollToMonthPosition jumps the RecyclerView to a month's first row and then
 * updates the header through setDisplayedMonth. The BaseActivity hooks split setup: initView reads
 * the intent, initData2 binds load state and loading observers, initListener starts loading, and
 * initObserver wires the title bar, header buttons and list. viewModel.initData also runs in every
 * onResume.
 */
package emmo.diary.app.activity.diary

import android.os.BadParcelableException
import android.view.View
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
import app.diary.edit.exportWaitCoroutine
import app.diary.edit.DiaryListLoadHandler
import app.push.notice.PushUtils
import kotlinx.coroutines.launch
import app.draw.RecyclerScrollListener
import app.util2.bindLoadState
import app.core.handler.ViewFinder
import app.diary.ui.ObserverFunctionAdapter
import app.sync2.MonthItem
import app.sync2.StatusViewModel2
import java.text.SimpleDateFormat
import java.util.Calendar

// 用途：展示日记列表。
class DiaryListActivity : BaseActivity<MainScreenBinding2, StatusViewModel2>() {

    /**
     * Assigned in initObserver; calling getAdapter before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: DiaryWallAdapter
    var diary: Diary? = null
    var loaded = false
    /**
     * Created lazily on the first header update and cast to SimpleDateFormat at each use.
     */
    val monthFormat = lazy { DiaryListAction(this, 0).invoke() }
    /**
     * Records the month index last jumped to by scrollToMonthPosition.
     */
    var scrollPosition: Int? = null
    var dialog: MonthPickerDialog? = null
    /**
     * Example: March 2024 is Calendar.MONTH 2, so monthIndex is 2024 * 12 + 2 = 24290; dividing by
     * 12 gives 2024 and the remainder gives 2.
     */
    var monthIndex: Int

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun isMainActivity(): Boolean {
        return true
    }

    init {
        // 以“年 * 12 + 月”记录当前月份
        val instance = Calendar.getInstance()
        instance.timeInMillis = System.currentTimeMillis()
        val year: Int = instance.get(Calendar.YEAR)
        val month: Int = instance.get(Calendar.MONTH)
        monthIndex = year * 12 + month
    }

    override fun initView() {
        // Only BadParcelableException is caught; any other failure from reading the extra
        // propagates.
        diary = try {
            CommonUtils.getParcelableExtraCompat(intent, "diary", Diary::class.java) as Diary?
        } catch (e: BadParcelableException) {
            // 解析失败时按无日记处理
            null
        }
    }

    override fun initData2() {
        bindingHolder.binding.loadStateView.bindLoadState(
            this,
            viewModel.searchState,
            getString(R.string.text_action_loading),
            emptyMessage = getString(R.string.empty_diary_total),
            buttonAction = { DiaryListAction(this, 1).invoke() },
            onRetry = { DiaryListAction(this, 2).invoke() }
        )
        viewModel.loadingLiveAlias.observe(
            this,
            ObserverFunctionAdapter(DiaryListLoadHandler(this, 0), 4)
        )
    }

    override fun initListener() {
        viewModel.initData()
        // Runs in lifecycleScope, so the coroutine is cancelled when the activity is destroyed.
        lifecycleScope.launch { exportWaitCoroutine() }
    }

    override fun initObserver() {
        bindingHolder.binding.apply {
            titleBar.apply {
                setLeftIconClick({ DiaryListAction(this@DiaryListActivity, 3).invoke() })
                updateRightIcon(R.drawable.ic_calendar_category, null, R.string.action_search)
                setRightIconClick({ DiaryListAction(this@DiaryListActivity, 4).invoke() })
            }

            // Header controls: secondImage, firstImage and the month title each get their own
            // handler.
            CommonUtils.setClickAction(secondImage, DiaryListLoadHandler(this@DiaryListActivity, 1))
            CommonUtils.setClickAction(firstImage, DiaryListLoadHandler(this@DiaryListActivity, 2))
            CommonUtils.setClickAction(textView, DiaryListLoadHandler(this@DiaryListActivity, 3))
        }

        // Draws the header for the starting month before the list exists.
        updateMonthHeader()

        bindingHolder.binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(mContext)
            ViewFinder.applySpacing(this, 20)
            // The adapter gets lifecycleScope so its work is tied to this activity.
            mAdapter = DiaryWallAdapter(lifecycleScope)
            adapter = this@DiaryListActivity.getAdapter()
        }
        // Row taps and the iconLeft and iconRand child views each get a handler cast to the (item,
        // view, position) callback type.
        CommonUtils.setPrimaryClickListener(getAdapter(), DiaryItemActionHandler(this, 2) as (Any, View, Int) -> Unit)
        bindingHolder.binding.recyclerView.addOnScrollListener(RecyclerScrollListener(this, 1))
        CommonUtils.setIndexedClickListener(getAdapter(), R.id.iconLeft, DiaryItemActionHandler(this, 0) as (Any, View, Int) -> Unit)
        CommonUtils.setIndexedClickListener(getAdapter(), R.id.iconRand, DiaryItemActionHandler(this, 1) as (Any, View, Int) -> Unit)
    }

    override fun onResume() {
        super.onResume()
        viewModel.initData()
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {
        // Top inset pads the content and bottom inset pads the list, so the last rows can scroll
        // above the navigation bar.
        PushUtils.applyTopPaddingInset(bindingHolder.binding.contentLayout, insets)
        PushUtils.applyBottomPaddingInset(bindingHolder.binding.recyclerView, insets)
    }

    fun getAdapter(): DiaryWallAdapter {
        return mAdapter
    }

    fun updateMonthHeader() {
        val state = viewModel.actionState
        // clear() resets every field so the date is midnight on the 1st; 24290 gives year 2024,
        // month 2, day 1.
        val calendar = Calendar.getInstance().apply {
            clear()
            set(monthIndex / 12, monthIndex % 12, 1)
        }
        val timeInMillis: Long = calendar.timeInMillis

        bindingHolder.binding.textView.text =
            (monthFormat.value as SimpleDateFormat).format(timeInMillis)
        bindingHolder.binding.textView.contentDescription = getString(R.string.month_select_hint) + ", " +
                (monthFormat.value as SimpleDateFormat).format(timeInMillis)

        // The month title is clickable only when at least one month exists.
        bindingHolder.binding.textView.isEnabled = state.items.isNotEmpty()

        // secondImage looks one month back and firstImage one month ahead; a button with no
        // neighbouring month is disabled and drawn at 0.25 alpha.
        for ((view, status) in listOf(
            bindingHolder.binding.secondImage to (state.findMonthItem(monthIndex, -1) != null),
            bindingHolder.binding.firstImage to (state.findMonthItem(monthIndex, 1) != null)
        )) {
            view.isEnabled = status
            view.alpha = if (status) 1f else 0.25f
        }
    }

    /**
     * The parameter shadows the field; the field changes only through setDisplayedMonth using
     * item.key. Returns silently when no item exists for the month.
     */
    fun scrollToMonthPosition(monthIndex: Int) {
        val item: MonthItem = viewModel
            .actionState.monthItemAt(monthIndex) ?: return
        // Stops any running fling so it cannot move the list after the jump.
        bindingHolder.binding.recyclerView.stopScroll()
        this.scrollPosition = monthIndex
        (bindingHolder.binding.recyclerView.layoutManager as LinearLayoutManager)
            .scrollToPositionWithOffset(item.firstPosition, 0)

        val calendar = Calendar.getInstance().apply {
            clear()
            set(item.key / 12, item.key % 12, 1)
        }
        setDisplayedMonth(calendar.timeInMillis)
    }

    /**
     * Converts millis back to the year * 12 + month form and redraws the header.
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
