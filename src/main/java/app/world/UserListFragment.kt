/*
 * Shows a paged list of diary items in a spaced vertical RecyclerView with pull-to-refresh and
 * load-more. initView builds a WorkListView tied to the view lifecycle and gives it to the
 * adapter. initListener binds the load-state view and observes the view model's item data.
 * initObserver shows the loading view and starts a load. applyFilter drops ad items that the
 * filter does not accept, and onDestroyView releases the filter and detaches the adapter.
 */
package app.world

import androidx.core.graphics.Insets
import androidx.recyclerview.widget.LinearLayoutManager
import app.util2.bindLoadState
import ads.nativead.WorkListView
import app.base.BaseFragment
import app.binding.LoadingListBinding2
import app.content.EmmoContent
import app.sync2.PagedLoadViewModel
import emmo.diary.app.adapter.DiaryItemAdapter
import emmo.diary.app.R

class UserListFragment : BaseFragment<LoadingListBinding2, PagedLoadViewModel>() {
    /**
     * The adapter is created with the fragment, so it outlives any single view and is detached in
     * onDestroyView.
     */
    val adapter = DiaryItemAdapter(PageOptions(this, 0), null, false)
    var userFilter: WorkListView? = null

    override fun initData() {
    }

    override fun initView() {
        val lifecycleOwner = viewLifecycleOwner
        val displayWidth = resources.displayMetrics.widthPixels
        // The filter is sized to the screen width in pixels and bound to the view lifecycle rather
        // than the fragment lifecycle.
        val filter = WorkListView(
            requireActivity(),
            lifecycleOwner.lifecycle,
            displayWidth,
            CommentFragment(this, 0)
        )
        userFilter = filter
        // The adapter holds the filter as its thumbnailProvider until onDestroyView clears it.
        adapter.thumbnailProvider = filter
        val binding = binding
        val layoutManager = LinearLayoutManager(mContext)
        val spacing = resources.getDimensionPixelSize(R.dimen.user_list_spacing)
        with(binding.recyclerView) {
            setLayoutManager(layoutManager)
            adapter = this@UserListFragment.adapter
            addItemDecoration(ItemSpacingDecoration(spacing, 0))
        }
        // The same listener type serves both refresh and load-more, each with its own instance.
        binding.refreshLayout.setOnRefreshListener(RefreshLoadListener(binding, this))
        binding.refreshLayout.setOnLoadMoreListener(RefreshLoadListener(binding, this))
    }

    override fun initListener() {
        val binding = binding
        // Retry reruns initObserver, which shows the loading view again and starts a new load.
        binding.loadStateView.bindLoadState(viewLifecycleOwner, viewModel.billingClient, getString(emmo.diary.app.R.string.world_following_empty),
            loadingView = binding.loadingView, onRetry = ::initObserver)
        viewModel.publicLiveData.observe(viewLifecycleOwner, LazyInitializer(PageOptions(this, 1), 2))
    }

    override fun initObserver() {
        val binding = binding
        binding.loadingView.show()
        viewModel.load(callback = Sticker(binding, this))
    }

    fun applyFilter() {
        // A null value is treated as an empty list, so the adapter is cleared.
        val items = viewModel.publicLiveData.value ?: emptyList()
        // Ad items are only shown when the filter exists and accepts them
        val filtered = items.filter { item ->
            val ad = (item as? EmmoContent)?.work
            // Entries that are not EmmoContent, or that have no work, count as non-ad and always
            // pass.
            if (ad == null || ad.isAd != 1) true
            else userFilter?.accepts(ad) == true
        }
        adapter.setItems(filtered, null)
    }

    override fun onDestroyView() {
        // The filter is released and the adapter and RecyclerView references are dropped before
        // the view goes away, so neither keeps the filter or the old view.
        userFilter?.release()
        userFilter = null
        adapter.thumbnailProvider = null
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {
    }
}
