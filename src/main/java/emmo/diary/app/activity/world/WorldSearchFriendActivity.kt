/*
 * Friend search screen with two lists. The second recycler view shows sections built from a
 * NewFriend intent extra, and the first shows search results from the paged view model. initView
 * builds the sections and, when they exist, shows that list and hides the result list. initData2
 * binds load state and observes the repository state and friendList, and initListener makes one
 * initial handler call. initObserver attaches the adapters, click handlers, load-more and the
 * search input, and swaps newFriendAdapter's construction-time callbacks for handlers bound to
 * this activity.
 */
package emmo.diary.app.activity.world

import action.DefaultItemAction
import activityaction.ForwardingObserver
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseActivity
import app.binding.SearchScreenBinding
import app.content.DividerItem
import app.content.Section
import app.content.UserItem
import app.net.result.NewFriend
import app.push.notice.PushUtils
import app.sync2.PagedViewModel
import app.util2.setClickAction
import app.util2.CommonUtils
import app.world.flower.WorldSearchFriendEditorHandler
import app.world.flower.WorldSearchFriendEventHandler
import app.world.flower.WorldSearchFriendHandler
import app.world.flower.WorldSearchFriendItemHandler
import app.world.flower.WorldSearchFriendListHandler
import app.world.input.SearchInputWatcher
import callback.DefaultItemCallback
import app.util2.bindLoadState
import emmo.diary.app.R
import emmo.diary.app.adapter.ActionItemState
import emmo.diary.app.adapter.ItemViewDelegate
import emmo.diary.app.adapter.RecyclerItemDelegate
import emmo.diary.app.adapter.ViewTypeRegistry
import emmo.diary.app.view.adapter.DelegateAdapter
import androidx.core.graphics.Insets
import itemtype.WindowInsetsCallback
import listener.ContentListener
import app.reflect.ActivityNavigator

/**
 * 친구 검색 화면.
 *
 * 인텐트의 new_friend 데이터를 섹션별 목록으로 [newFriendAdapter]에 표시하고,
 * 검색 결과는 [searchResultAdapter]로 표시한다.
 */
class WorldSearchFriendActivity : BaseActivity<SearchScreenBinding, PagedViewModel>() {

    /**
     * Registers delegates for view types 0 and 1 together with an itemTypeProvider. The delegate
     * keys must match the types that provider returns.
     */
    val searchResultAdapter: ViewTypeRegistry = ViewTypeRegistry(0).apply {
        delegates.put(0, DelegateAdapter(1))
        delegates.put(1, DelegateAdapter(2))
        itemTypeProvider = WindowInsetsCallback(28)
    }

    /**
     * Sectioned adapter with three view types. Its three action callbacks are overwritten in
     * initObserver.
     */
    val newFriendAdapter: ActionItemState = ActionItemState().apply {
        primaryAction = DefaultItemCallback(21)
        secondaryAction = DefaultItemCallback(22)
        itemAction = DefaultItemAction(27)
        delegates.put(0, ItemViewDelegate(this, 0))
        delegates.put(1, RecyclerItemDelegate(6))
        delegates.put(2, ItemViewDelegate(this, 1))
        itemTypeProvider = WindowInsetsCallback(26)
    }

    override fun finish() {
        super.finish()
        // Called after super.finish(), so the finish has already been requested when
        // ActivityNavigator runs.
        ActivityNavigator.afterFinish(this)
    }

    override fun initView() {
        // new_friend 데이터를 섹션별 리스트로 표시
        val event = intent.getParcelableExtra<NewFriend>("new_friend") ?: return

        // The list always starts with DividerItem. For example, with every user group empty it
        // holds just that one item.
        val items = mutableListOf<Any>()
        items.add(DividerItem)

        // Sections are added in a fixed order: recommended, author, similar, then group. A group
        // is added only when it has users, so an empty group gets no header.
        if (event.recommendedUsers.isNotEmpty()) {
            items.add(Section(getString(R.string.world_search_friend_3)))
            items.addAll(event.recommendedUsers.map { UserItem(it) })
        }

        if (event.authorUsers.isNotEmpty()) {
            items.add(Section(getString(R.string.world_search_friend_4)))
            items.addAll(event.authorUsers.map { UserItem(it) })
        }

        if (event.similarUsers.isNotEmpty()) {
            items.add(Section(getString(R.string.world_search_friend)))
            items.addAll(event.similarUsers.map { UserItem(it) })
        }

        if (event.groupUsers.isNotEmpty()) {
            items.add(Section(getString(R.string.world_search_friend_2)))
            items.addAll(event.groupUsers.map { UserItem(it) })
        }

        bindingHolder.get().apply {
            if (items.isNotEmpty()) {
                // Showing the new-friend list hides the result list and its state view. The return
                // below skips the GONE line.
                secondRecyclerView.visibility = View.VISIBLE
                firstRecyclerView.visibility = View.GONE
                secondStateView.hide()
                newFriendAdapter.setItems(items, null)
                // The new-friend adapter's row click uses item handler argument 3; the search
                // results use 0 to 2.
                CommonUtils.setPrimaryClickListener(newFriendAdapter, WorldSearchFriendItemHandler(this@WorldSearchFriendActivity, 3)::invoke)
                return
            }
            secondRecyclerView.visibility = View.GONE
        }
    }

    override fun initData2() {
        val holder = bindingHolder
        val loadStateView = holder.get().firstStateView
        val model = viewModel
        val message = getString(R.string.world_search_friend_message)
        // The state view follows the repository and shows the message string. Its retry uses
        // handler argument 0, the same call initListener makes.
        loadStateView.bindLoadState(
            this,
            model.repository,
            message,
            onRetry = WorldSearchFriendHandler(this, 0)::invoke
        )

        // Both observers wrap their handlers in ForwardingObserver with the same argument 14.
        viewModel.repository.state.observe(
            this,
            ForwardingObserver(WorldSearchFriendEventHandler(this, 0)::invoke, 14)
        )

        val binding = holder.get()
        viewModel.friendList.observe(
            this,
            ForwardingObserver(WorldSearchFriendListHandler(this, binding)::invoke, 14)
        )
    }

    override fun initListener() {
        // Calls handler argument 0 once right away; the load-state retry above reuses it.
        WorldSearchFriendHandler(this, 0)()
    }

    override fun initObserver() {
        // prepare runs before any click or input wiring in this method; finish calls afterFinish
        // on the same navigator.
        ActivityNavigator.prepare(this)
        val binding = bindingHolder.get()
        binding.firstImage.setClickAction(WorldSearchFriendEventHandler(this, 1)::invoke)
        binding.secondImage.setClickAction(WorldSearchFriendListHandler(binding, this)::invoke)

        val listBinding = bindingHolder.get()
        listBinding.firstRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@WorldSearchFriendActivity)
            adapter = searchResultAdapter
        }

        listBinding.secondRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@WorldSearchFriendActivity)
            adapter = newFriendAdapter
        }

        // 새 친구 리스트 어댑터의 액션 핸들러 연결
        newFriendAdapter.apply {
            // Replaces the DefaultItemCallback and DefaultItemAction values set when the adapter
            // was built.
            itemAction = WorldSearchFriendHandler(this@WorldSearchFriendActivity, 4)
            primaryAction = WorldSearchFriendEventHandler(this@WorldSearchFriendActivity, 2)
            secondaryAction = WorldSearchFriendEventHandler(this@WorldSearchFriendActivity, 3)
        }

        searchResultAdapter.apply {
            CommonUtils.setPrimaryClickListener(this, WorldSearchFriendItemHandler(this@WorldSearchFriendActivity, 0)::invoke)
            // Clicks inside a result row: pair_view goes to argument 1 and recordIndicator to 2,
            // while a whole-row click goes to 0.
            CommonUtils.setIndexedClickListener(this, R.id.pair_view, WorldSearchFriendItemHandler(this@WorldSearchFriendActivity, 1)::invoke)
            CommonUtils.setIndexedClickListener(this, R.id.recordIndicator, WorldSearchFriendItemHandler(this@WorldSearchFriendActivity, 2)::invoke)
        }

        // Loading more results is driven by the refresh layout's load-more callback, through
        // ContentListener with argument 10.
        listBinding.refreshLayout.setOnLoadMoreListener(ContentListener(10, this, listBinding))

        val searchInput = binding.searchText
        // The keyboard is shown for the search field as soon as the screen is wired.
        ActivityNavigator.showKeyboard(this, searchInput)
        searchInput.addTextChangedListener(SearchInputWatcher(binding, 5))
        searchInput.setOnEditorActionListener(WorldSearchFriendEditorHandler(binding, this))
    }

    /**
     * The top inset pads the root. The bottom inset becomes a margin on the result list only, not
     * on the new-friend list.
     */
    override fun applyInsets(imeBottom: Int, insets: Insets) {
        val holder = bindingHolder
        PushUtils.applyTopPaddingInset(holder.get().root, insets)
        PushUtils.applyBottomMarginInset(holder.get().firstRecyclerView, insets)
    }
}
