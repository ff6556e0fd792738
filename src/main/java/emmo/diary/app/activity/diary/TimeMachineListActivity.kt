/*
 * Shows the diary entries written on today's month and day, under a title made of memory_title and
 * the date. BaseActivity drives the setup: initView reads the widget's record id, initData2 binds
 * the load-state view and observes viewModel.diaries, and initListener starts the first load.
 * initObserver then builds the title bar, RecyclerView, DiaryYearAdapter and row click listeners.
 * onResume queries again with the current date, so each return to the screen reloads the list.
 */
package emmo.diary.app.activity.diary

import app.util2.CommonUtils
import app.diary.ui.ObserverFunctionAdapter
import app.sync2.DiaryListViewModel3
import app.core.handler.ViewFinder
import app.diary.ui2.MultiActionLambda
import app.push.notice.PushUtils
import app.util.HashUtils
import app.diary.edit.ClickHandler
import app.diary.edit.TimeMachineAction
import app.diary.edit.DiaryItemCallback
import android.view.View
import androidx.core.graphics.Insets
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseActivity
import emmo.diary.app.R
import emmo.diary.app.view.adapter.DiaryYearAdapter
import app.binding.ListScreenBinding3
import app.util2.bindLoadState
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class TimeMachineListActivity : BaseActivity<ListScreenBinding3, DiaryListViewModel3>() {

    companion object {
        const val defaultValue = 0
    }

    /**
     * Stays 0 when the intent has no widget_memory_record extra.
     */
    var memoryRecordId = 0L
    /**
     * Assigned only in initObserver; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: DiaryYearAdapter

    override fun initView() {
        memoryRecordId = intent.getLongExtra("widget_memory_record", 0L)
    }

    override fun initData2() {
        // The empty text and message come from string resources, and the button and retry actions
        // both run TimeMachineAction, with codes 0 and 1.
        bindingHolder.binding.loadState.bindLoadState(
            this,
            viewModel.billingClient,
            emptyText = getString(R.string.offline_action),
            emptyMessage = getString(R.string.checkMore),
            buttonAction = { TimeMachineAction(this, 0).invoke() },
            onRetry = { TimeMachineAction(this, 1).invoke() },
        )
        viewModel.diaries.observe(this, ObserverFunctionAdapter(ClickHandler(this, 1), 7))
    }

    override fun initListener() {
        val calendar = Calendar.getInstance()
        // Calendar.MONTH counts from 0 and DATE is the day of the month, so the third month's
        // fifth day is queried as loadDiaries(2, 5).
        viewModel.loadDiaries(calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE))
    }

    /** The list keeps its size while rows change, and reloads don't animate. */
    private fun initRecycler() {
        bindingHolder.binding.recycler.setHasFixedSize(true)
        bindingHolder.binding.recycler.itemAnimator = null
    }

    override fun initObserver() {
        bindingHolder.binding.run {
            val calendar = Calendar.getInstance()
            // The MM.dd pattern counts months from 1, so the day loaded as (2, 5) is titled 03.05.
            titleBar.title = (
                HashUtils.concat(
                    getString(R.string.memory_title),
                    SimpleDateFormat("MM.dd", Locale.getDefault()).format(calendar.time)
                )
            )
            titleBar.setLeftIconClick { TimeMachineAction(this@TimeMachineListActivity, 2).invoke() }
            initRecycler()
            val layoutManager = LinearLayoutManager(this@TimeMachineListActivity)
            recycler.layoutManager = layoutManager
            ViewFinder.addItemSpacing(recycler, 20)
            mAdapter = DiaryYearAdapter(this@TimeMachineListActivity.lifecycleScope)
            recycler.adapter = mAdapter

            // Three child views of each row get click handlers keyed by view id. Each handler is
            // cast to the (Any, View, Int) -> Unit type that setIndexedClickListener takes, and
            // the seal handler receives the same Calendar instance the title was formatted from.
            mAdapter.apply {
                CommonUtils.setIndexedClickListener(
                    this,
                    R.id.image_view_view_18,
                    DiaryItemCallback(this@TimeMachineListActivity, 0) as (Any, View, Int) -> Unit
                )
                CommonUtils.setIndexedClickListener(
                    this,
                    R.id.image_view_view_17,
                    DiaryItemCallback(this@TimeMachineListActivity, 1) as (Any, View, Int) -> Unit
                )
                CommonUtils.setIndexedClickListener(
                    this,
                    R.id.iv_seal,
                    MultiActionLambda(
                        1,
                        this@TimeMachineListActivity,
                        calendar
                    ) as (Any, View, Int) -> Unit
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val calendar = Calendar.getInstance()
        // A new Calendar is read on each resume, so the query follows the date at resume while the
        // title keeps the date from initObserver.
        viewModel.loadDiaries(calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE))
    }

    override fun applyInsets(imeBottom: Int, windowInsets: Insets) {
        bindingHolder.binding.run {
            // The top inset pads the content layout and the bottom inset pads the list itself, so
            // its last rows can scroll clear of the bottom system inset.
            PushUtils.applyTopPaddingInset(contentLayout, windowInsets)
            PushUtils.applyBottomPaddingInset(recycler, windowInsets)
        }
    }
}
