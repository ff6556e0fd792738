/*
 * Shows a paged comment list and requests its pages through the shared view model. initView reads
 * the fragment arguments first. initData builds the adapter with userId as it stands then, wires
 * the refresh, load-more, icon and text listeners, and requests page 1. initListener forwards each
 * view-model LiveData to a CommentFragmentHandler that is told apart by an integer. loadComments
 * shows the loading view, then starts a FetchPageTask on the view model's scope unless a fetch is
 * already marked as running.
 */
package app.comment.ui

import android.graphics.Color
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.binding.RefreshListBinding5
import app.content.CommentRecord
import androidx.core.graphics.Insets
import coroutines.CoroutineLauncher
import activityaction.ForwardingObserver
import app.sync2.FeedViewModel
import app.sync2.FetchPageTask
import app.pal.ui.FieldWatcher
import app.util2.AppUtils
import app.util2.CommonUtils
import emmo.diary.app.R
import emmo.diary.app.adapter.PostListAdapter2

/**
 * The adapter, refresh listener and observers all reach back to this fragment through handler
 * objects that are given this instance.
 */
class CommentListFragment : BaseFragment<RefreshListBinding5, FeedViewModel>() {

    lateinit var adapter: PostListAdapter2
    var userWorldId: String = ""
    var userId: String = ""
    var replyTarget: CommentRecord? = null
    var initialCommentId: String? = null
    var loadedPages = 1
    var currentPage = 1
    val comments = ArrayList<Any>()

    override fun initView() {
        // A missing, empty or whitespace-only id such as "  " becomes null, so later code only
        // sees real ids.
        initialCommentId = arguments?.getString("initial_comment_id")?.takeIf { !it.isBlank() }
        // A missing argument leaves an empty string rather than null.
        userWorldId = arguments?.getString("arg_user_world_id") ?: ""
        userId = arguments?.getString("arg_user_id") ?: ""
    }
    override fun initListener() {
        // Each LiveData gets its own handler instance, and the integer chooses which reaction
        // runs.
        viewModel.loading.observe(viewLifecycleOwner, ForwardingObserver(CommentFragmentHandler(this, 7),25))
        viewModel.result.observe(viewLifecycleOwner, ForwardingObserver(CommentFragmentHandler(this, 8),25))
        viewModel.liked.observe(viewLifecycleOwner, ForwardingObserver(CommentFragmentHandler(this, 9),25))
        viewModel.count.observe(viewLifecycleOwner, ForwardingObserver(CommentFragmentHandler(this, 1),25))
        viewModel.message.observe(viewLifecycleOwner, ForwardingObserver(CommentFragmentHandler(this, 2),25))

    }

    override fun initObserver() {

    }

    override fun initData() {
        val errorMessage = binding.loadStateView.findViewById<View>(R.id.error_message)
        // The error message inside the load-state view gets a black background tint.
        AppUtils.tintBackgroundColor(errorMessage, Color.BLACK)
        val callback = CommentFragmentHandler(this, 0)
        // userId is passed by value here, so setting the field after this point does not reach the
        // adapter.
        adapter = PostListAdapter2(
            callback,
            CommentFragmentHandler(this, 3),
            CommentFragmentHandler(this, 4),
            CommentFragmentHandler(this, 5),
            userId
        )
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        // Pull-to-refresh and load-more use separate instances of the same listener class.
        binding.refreshLayout.setOnRefreshListener(CommentPagingListener(this))
        binding.refreshLayout.setOnLoadMoreListener(CommentPagingListener(this))
        CommonUtils.setClickAction(binding.icon, CommentFragmentHandler(this, 6))
        binding.editText.addTextChangedListener(FieldWatcher(this, 8))
        // The first page is requested as soon as the views are wired.
        loadComments(1)
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {

    }

    fun loadComments(i: Int) {
        // A null loading value means no load has reported yet. The state view is reset and the
        // delayed loader shown before the fetch guard, so this also happens on a call that returns
        // early.
        if (viewModel.loading.value == null) {
            binding.loadStateView.reset()
            binding.loadingView.show(binding.loadingView.showDelayMillis)
        }
        // The values are copied into locals, so the task uses those from the time of the call.
        val vm = viewModel
        val userWorldId = this.userWorldId
        val userId = this.userId
        // Only one page request runs at a time.
        if (vm.isFetching) return
        // The flag is set before launching, so a second call made before the task starts also
        // returns early.
        vm.isFetching = true
        CoroutineLauncher.launch(
            vm.viewModelScope,
            null,
            null,
            { FetchPageTask(vm, userWorldId, userId, i).execute() },
            3
        )
    }
}
