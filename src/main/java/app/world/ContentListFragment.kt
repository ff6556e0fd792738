/*
 * Shows a two-column grid of content for one user, configured from the "user_id" and
 * "content_type" arguments. initView copies the arguments onto the view model. initListener binds
 * the empty and loading state view and observes the view model's items through a ContentCallback
 * that submits them to the adapter. initObserver shows the loading view and starts the first load.
 * initData wires the grid, item clicks, refresh and load-more listeners.
 */
package app.world

import androidx.core.graphics.Insets
import app.base.BaseFragment
import app.binding.RefreshListAltBinding
import app.core.handler.ViewFinder
import app.diary.media.UserSessionManager
import app.diary.ui.ItemClickHandler
import app.sync2.StatusViewModel5
import app.util2.bindLoadState
import app.util2.bindState
import app.util2.CommonUtils
import androidx.recyclerview.widget.GridLayoutManager
import emmo.diary.app.R
import emmo.diary.app.adapter.DiaryItemAdapter2

class ContentListFragment : BaseFragment<RefreshListAltBinding, StatusViewModel5>() {

    /**
     * Built with the fragment, using a type 0 ContentCallback so clicked items toggle likes; the
     * init block then sets hideDetails on it.
     */
    val adapter = DiaryItemAdapter2(ContentCallback(this, 0))
    /**
     * With no arguments these defaults stay: an empty user id and content type 1.
     */
    var userId: String = ""
    var contentType: Int = 1

    init {
        adapter.hideDetails = true
    }

    override fun initView() {
        arguments?.let {
            // Missing keys fall back to "" and 1, the same as the field defaults.
            userId = it.getString("user_id", "")
            contentType = it.getInt("content_type", 1)
        }
        viewModel.userId = userId
        viewModel.contentType = contentType
    }

    override fun initListener() {
        // The profile counts as the viewer's own when the signed-in user's id equals the argument
        // id.
        val isOwnProfile = UserSessionManager.currentUser.userId == userId
        // The publish button appears only on the viewer's own profile with content type 1.
        val addButton = if (isOwnProfile && contentType == 1) true else false
        // Content type 2 picks the tags messages, and any other type picks the agora messages,
        // each split by own or other profile.
        val msg = if (contentType == 2) {
            if (isOwnProfile) R.string.tags_empty_own else R.string.tags_empty_other
        } else {
            if (isOwnProfile) R.string.agora_empty_own else R.string.agora_empty_other
        }

        // Retry reruns initObserver, so a failed load starts over with the loading view shown
        // again.
        binding.stateView.bindState(
            viewLifecycleOwner,
            viewModel.billingClient,
            emptyMessage = getString(msg),
            buttonText = if (addButton != false) getString(R.string.publish) else null,
            buttonAction = if (addButton != false) ContentRetryListener(this, 0) else null,
            loadingView = binding.loadingView,
            retryAction = ::initObserver
        )

        val observer = ContentCallback(this, 1)
        // Each emitted list goes through a type 1 ContentCallback, which submits it to the
        // adapter.
        viewModel.items.observe(viewLifecycleOwner) { observer(it) }
    }

    override fun initObserver() {
        val loadingView = binding.loadingView
        loadingView.show(loadingView.showDelayMillis)
        // The initial load passes 0, while ContentRefreshListener passes 1 on refresh and 2 on
        // load more.
        viewModel.load(NumberPickerDialog(binding, 0))
    }

    override fun initData() {
        val viewBinding = binding
        val context = mContext
        val recyclerView = viewBinding.list
        recyclerView.layoutManager = GridLayoutManager(context, 2)
        ViewFinder.addGridSpacing(recyclerView, 12, 12)
        recyclerView.adapter = adapter

        CommonUtils.setPrimaryClickListener(adapter, ItemClickHandler(this, 18))
        // Auto load more is off, so the next page is requested only through the load-more gesture.
        viewBinding.refreshLayout.setEnableAutoLoadMore(false)
        viewBinding.refreshLayout.setOnRefreshListener(ContentRefreshListener(this, viewBinding))

        // Refresh and load more get two separate ContentRefreshListener instances with the same
        // fragment and binding.
        viewBinding.refreshLayout.setOnLoadMoreListener(ContentRefreshListener(this, viewBinding))
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {}
}
