/*
 * Searches diaries as the user types. initView resets the shared load state and empties the
 * results, so each opening starts with no hits. Results are observed through a CallbackHandler
 * that gets the binding. Typing goes through SearchTextWatcher and list touches through
 * TouchListener. Insets pad the root at the top and the list at the bottom.
 */
package emmo.diary.app.activity.diary

import app.task.DispatchTask2
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseActivity
import app.util2.CommonUtils
import app.binding.ListScreenBinding5
import emmo.diary.app.R
import emmo.diary.app.adapter.DiarySearchAdapter
import entry.EntryComparator
import androidx.core.graphics.Insets
import app.diary.edit.ClickHandler
import app.diary.edit.SearchTextWatcher
import app.diary.edit.TouchListener
import app.push.notice.PushUtils
import app.util2.bindState
import app.reflect.ActivityNavigator
import app.core.handler.ViewFinder
import app.diary.ui.ItemClickHandler
import app.diary.ui.ObserverFunctionAdapter
import app.diary.ui.CallbackHandler
import app.sync2.DiarySearchViewModel
import java.util.ArrayList

class SearchDiaryActivity : BaseActivity<ListScreenBinding5, DiarySearchViewModel>() {
    val adapter = DiarySearchAdapter()

    override fun isMainActivity(): Boolean {
        return true
    }

    override fun initView() {
        viewModel.apply {
            // Resets the load state first so it starts from its initial state before results are
            // cleared.
            billingClient.reset()
            results.value = ArrayList()
        }
    }

    override fun initData2() {
        // The search hint is the message shown before any results; retry goes through
        // DispatchTask2.
        bindingHolder.binding.loadState.bindState(
            this,
            viewModel.billingClient,
            getString(R.string.search_hint),
            retryAction = { DispatchTask2(this, 19)() }
        )

        viewModel.results.observe(
            this,
            ObserverFunctionAdapter(CallbackHandler(12, this, bindingHolder.binding), 6)
        )
    }

    override fun initListener() {
    }

    override fun initObserver() {
        bindingHolder.binding.apply {
            // imageView2 and imageView1 get separate click actions; ClickHandler is given the
            // binding and cast to the view-click type.
            CommonUtils.setClickAction(imageView2, EntryComparator(this@SearchDiaryActivity, 1))
            CommonUtils.setClickAction(imageView1, ClickHandler(bindingHolder.binding, 0) as (View) -> Unit)
            list.apply {
                adapter = this@SearchDiaryActivity.adapter
                layoutManager = LinearLayoutManager(mContext)
                // Adds 10 spacing between rows through ViewFinder.
                ViewFinder.applySpacing(this, 10)
            }
            CommonUtils.setPrimaryClickListener(
                this@SearchDiaryActivity.adapter,
                ItemClickHandler(this@SearchDiaryActivity, 2)
            )
            // Touches on the result list go to TouchListener.
            list.setOnTouchListener(TouchListener(this@SearchDiaryActivity, 0))

            editText.apply {
                // The keyboard is requested as soon as the field is set up, before the watcher is
                // attached.
                ActivityNavigator.showKeyboard(this@SearchDiaryActivity, this)
                addTextChangedListener(SearchTextWatcher(0, bindingHolder.binding, this@SearchDiaryActivity))
            }
        }
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {
        // Top inset pads the root and bottom inset pads the list, so results stay clear of the
        // system bars.
        bindingHolder.binding.root.apply {
            PushUtils.applyTopPaddingInset(this, insets)
        }
        bindingHolder.binding.list.apply {
            PushUtils.applyBottomPaddingInset(this, insets)
        }
    }
}
