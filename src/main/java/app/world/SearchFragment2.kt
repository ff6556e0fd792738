/*
 * Searches by keyword and shows the results in a three-column grid with refresh and load-more.
 * initView takes the keyword from the arguments and passes it to the view model. search replaces
 * the keyword, resets page to 1 and refreshes. initListener binds load-state feedback and observes
 * state and result changes. A blank keyword shows a prompt to type one instead.
 */
package app.world

import androidx.recyclerview.widget.GridLayoutManager
import app.util2.bindLoadState
import app.base.BaseFragment
import app.binding.RefreshListBinding10
import app.diary.ui.ItemClickHandler
import androidx.core.graphics.Insets
import app.push.notice.PushUtils
import app.sync2.SearchViewModel2
import app.util2.CommonUtils
import emmo.diary.app.R
import emmo.diary.app.adapter.ThumbnailBinder

class SearchFragment2 : BaseFragment<RefreshListBinding10, SearchViewModel2>() {

    val adapter = ThumbnailBinder()
    var keyword = ""

    override fun initView() {
        arguments?.let {
            // A missing key yields "", which showEmptyHint treats as blank.
            keyword = it.getString("keyword", "")
        }
        viewModel.changeKeyword(keyword)
    }

    override fun initListener() {
        binding.emptyState.bindLoadState(viewLifecycleOwner, viewModel.billingClient,
            emptyText = getString(R.string.no_search_results),
            onRetry = RetryHandler(this, 0)
        )
        viewModel.billingClient.state.observe(viewLifecycleOwner, FunctionObserver(DayStateHandler(this, 0), 2))
        viewModel.results.observe(viewLifecycleOwner, FunctionObserver(DayStateHandler(this, 1), 2))
    }

    override fun initObserver() {
        showEmptyHint()
    }

    override fun initData() {
        val b = binding
        b.recyclerView.layoutManager = GridLayoutManager(mContext, 3)
        b.recyclerView.adapter = adapter
        CommonUtils.setPrimaryClickListener(adapter, ItemClickHandler(this, 14))
        val listener = DayRefreshListener(this, b)
        b.refreshLayout.setOnRefreshListener(listener)
        b.refreshLayout.setOnLoadMoreListener(DayRefreshListener(this, b))
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {
        PushUtils.applyBottomPaddingInset(binding.root, insets)
    }

    fun showEmptyHint() {
        // Only a blank keyword replaces the state view's title; otherwise the state set by
        // bindLoadState stays.
        if (keyword.isBlank()) {
            binding.emptyState.showState(
                title = getString(R.string.input_keyword_to_search)
            )
        }
    }

    fun search(newKeyword: String) {
        keyword = newKeyword
        viewModel.changeKeyword(newKeyword)
        // Page is reset before refresh, so the new keyword's results start from the first page.
        viewModel.page = 1
        showEmptyHint()
        viewModel.refresh(RetryHandler(this, 1))
    }
}
