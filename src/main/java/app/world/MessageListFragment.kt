/*
 * Shows one message category as a paged list. onViewCreated builds the adapter and wires
 * load-more, load-state feedback and three observers. It then loads the first page unless the view
 * model still holds a list. refresh either restarts or continues paging through
 * viewModel.loadMore. On resume, refreshIfVisible reloads or flushes pending data only when
 * userViewModel's userType equals this category. Pausing or destroying the view dismisses any
 * dialog and clears pendingState.hasLocal.
 */
package app.world

import android.os.Bundle
import app.util2.bindLoadState
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import activityaction.ForwardingObserver
import analytics.StatsHolder
import app.binding.RefreshListBinding3
import app.callback.RefreshCallback
import app.diary.ui.CallbackAdapter
import app.net.params.MessageCategory
import app.sync2.AccountViewModel
import app.sync2.DiaryListViewModel2
import app.util2.AppUtils2
import emmo.diary.app.R
import emmo.diary.app.adapter.FeedAdapter
import emmo.diary.app.view.dialog.ConfirmDialogView
import emmo.diary.app.view.dialog.ViewClickAction

/**
 * 消息列表 Fragment，显示单个分类的消息
 */
class MessageListFragment : Fragment(R.layout.lay_refresh_list) {

    val viewModel: DiaryListViewModel2 by lazy { ViewModelSupplier(this, 0)() as DiaryListViewModel2 }
    private val userViewModel: AccountViewModel by lazy { ViewModelSupplier(this, 2)() as AccountViewModel }
    var dialog: ConfirmDialogView? = null

    var binding: RefreshListBinding3? = null
    lateinit var adapter: FeedAdapter

    /**
     * Recomputed on each access; a missing argument or an unknown code falls back to SYSTEM.
     */
    val category: MessageCategory
        get() = MessageCategory.entries.find { it.code == arguments?.getInt("message_category") }
            ?: MessageCategory.SYSTEM

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val b = RefreshListBinding3.bind(view)
        binding = b
        // refreshIfVisible later reads sortMode to look up stats for this category.
        viewModel.sortMode = category
        adapter = FeedAdapter(
            feedType = category,
            itemClickListener = CallbackAdapter(
                1, this, MessageListFragment::class.java, "showDeleteDialog",
                "showDeleteDialog(Lemmo/diary/app/entity/net/result/Record;)V", 0, 21
            ),
            actionHandler = EventActionHandler(this, 0)
        )
        b.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        b.recyclerView.adapter = adapter
        if (category == MessageCategory.SYSTEM) {
            b.recyclerView.setPadding(0, AppUtils2.dpToPx(16f), 0, AppUtils2.dpToPx(12f))
            b.recyclerView.clipToPadding = false
        }
        // Pull-to-refresh is disabled, so of the two listeners only the load-more one fires.
        b.refreshLayout.setEnableRefresh(false)
        val listener = FilterRefreshListener(this)
        b.refreshLayout.setOnRefreshListener(listener)
        b.refreshLayout.setOnLoadMoreListener(FilterRefreshListener(this))
        val stateView = b.loadStateView
        val viewStub = b.loadingView
        val lifecycleOwner = viewLifecycleOwner
        val retryCallback = ViewModelSupplier(this, 3)
        val emptyText = getString(when (category) {
            MessageCategory.SYSTEM -> R.string.messages_empty_interactions
            MessageCategory.COMMENT -> R.string.messages_empty
            MessageCategory.OTHER -> R.string.messages_empty_to_me
        })
        stateView.bindLoadState(lifecycleOwner, viewModel.billingClient, emptyText,
            loadingView = viewStub, onRetry = retryCallback::invoke
        )
        viewModel.selectionLive.observe(lifecycleOwner, ForwardingObserver(EventActionHandler(this, 1), 27))
        viewModel.listLiveAlias.observe(lifecycleOwner, ForwardingObserver(ViewClickAction(10, this, b)::invoke, 27))
        userViewModel.userType.observe(lifecycleOwner, ForwardingObserver(EventActionHandler(this, 2), 27))
        // A non-null list means the view model kept data across view recreation, so no first load
        // is started.
        if (viewModel.listLiveAlias.value == null) {
            refresh(true)
        }
    }

    fun refresh(resetPage: Boolean) {
        if (resetPage) {
            // Load-more stays off while the list restarts from its first page.
            binding?.refreshLayout?.setEnableLoadMore(false)
        }
        viewModel.loadMore(resetPage, ViewModelSupplier(this, 1))
    }

    override fun onResume() {
        super.onResume()
        refreshIfVisible()
    }

    fun refreshIfVisible() {
        // Any other category, or a fragment that is not resumed, clears hasLocal, so its next
        // visible resume counts as a first look.
        if (!isResumed || userViewModel.userType.value !== category) {
            viewModel.pendingState.hasLocal = false
            return
        }
        if (viewModel.refreshSource() == null) {
            return
        }
        val state = viewModel.pendingState
        val hasNewData = StatsHolder.getCurrentStats().loadStats(viewModel.sortMode) > 0
        val hadLocal = state.hasLocal
        state.hasLocal = true
        // Forced only when nothing remote is pending, and either this is the first visible pass
        // (hadLocal false) or version equals timestamp with new stats. Example: hasRemote false,
        // hadLocal true, version 5, timestamp 5 and loadStats 2 give true.
        val forceLoad = !state.hasRemote && (!hadLocal || state.version == state.timestamp && hasNewData)
        // A list still on page 0 also reloads; otherwise pending data is flushed instead of
        // reloading.
        if ((!viewModel.pendingState.hasRemote && (viewModel.pageIndex == 0 || forceLoad))) {
            viewModel.loadMore(true, RefreshCallback(27))
        } else {
            viewModel.flushPending()
        }
    }

    override fun onPause() {
        dialog?.dismiss()
        dialog = null
        viewModel.pendingState.hasLocal = false
        super.onPause()
    }

    override fun onDestroyView() {
        dialog?.dismiss()
        dialog = null
        viewModel.pendingState.hasLocal = false
        // The adapter is detached before binding is dropped, so the RecyclerView no longer holds
        // it after the view is gone.
        binding?.recyclerView?.adapter = null
        binding = null
        super.onDestroyView()
    }
}
