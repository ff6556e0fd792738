/*
 * Searches by keyword and lists the matching entries. The keyword comes from the "keyword"
 * argument or from search(), the view model loads letters page by page, and SearchStateHandler
 * passes its results and load state back to the adapter and the empty hint. While the keyword is
 * blank, the load-state view shows an enter-keyword hint instead of results.
 */
package app.world

import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.binding.LoadStateRecyclerBinding2
import app.diary.lambdas.MultiLambda
import app.diary.ui.ItemClickHandler
import app.push.notice.PushUtils
import app.sync2.LetterSearchViewModel
import app.util2.CommonUtils
import app.util2.bindLoadState
import emmo.diary.app.R
import emmo.diary.app.adapter.FeedItemBinder
import androidx.core.graphics.Insets
import text.StringUtils

/**
 * "搜索"页
 */
class SearchFragment : BaseFragment<LoadStateRecyclerBinding2, LetterSearchViewModel>() {
    val adapter = FeedItemBinder()
    var keyword = ""

    override fun initView() {
        arguments?.let {
            // A missing argument or key leaves keyword empty, which makes showEmptyHint show its
            // prompt.
            keyword = it.getString("keyword", "")
        }
        viewModel.search(keyword)
    }

    override fun initListener() {
        binding.loadState.bindLoadState(
            lifecycleOwner = viewLifecycleOwner,
            loadState = viewModel.loadState,
            emptyText = getString(R.string.no_data),
            onRetry = SearchCallback(this, 0)
        )

        viewModel.loadState.state.observe(viewLifecycleOwner, SearchStateHandler(this, 0))
        viewModel.results.observe(viewLifecycleOwner, SearchStateHandler(this, 1))
    }

    override fun initObserver() {
        showEmptyHint()
    }

    override fun initData() {
        binding.apply {
            val layoutManager = LinearLayoutManager(mContext)
            rv.layoutManager = layoutManager
            rv.adapter = adapter
            CommonUtils.setPrimaryClickListener(
                itemView = adapter,
                listenerBlock = ItemClickHandler(this@SearchFragment, 12)
            )

            // Null userId or isLink values are passed on as empty strings.
            adapter.onItemClick = { _, user -> MultiLambda(this@SearchFragment, 16)(user.userId.orEmpty(), user.isLink.orEmpty()) }
            srl.apply {
                val listener = KeywordRefreshListener(this@SearchFragment, binding)
                setOnLoadMoreListener(listener)
                setOnRefreshListener(listener)
            }
        }

    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {
        PushUtils.applyBottomPaddingInset(binding.rv, insets)
    }

    fun showEmptyHint() {
        // Acts only while the keyword is blank or whitespace.
        if (StringUtils.isBlank(keyword)) {
            val valueText = getString(R.string.enter_search_keyword_hint)
            binding.loadState.showState(title = valueText)
        }

    }


    /**
     * 搜索
     */
    fun search(newKeyword: String) {
        this.keyword = newKeyword
        viewModel.search(newKeyword)

        // The page is reset before refreshLetters so a new keyword starts from the first page
        // instead of continuing the old keyword's paging.
        viewModel.page = 1
        viewModel.refreshLetters(SearchCallback(this, 1))

    }


}
