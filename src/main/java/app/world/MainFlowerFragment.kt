/*
 * Shows a pull-to-refresh list on DiaryListViewModel with a load-state view, a side letter index
 * and clickable icons on each item. initData builds the CallbackItemState adapter and its
 * view-type delegates, initListener observes viewModel.items through a kind-0 CallbackAdapter,
 * initObserver shows the loading view, and onStart asks the view model to refresh.
 */
package app.world

import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.binding.ListScreenBinding4
import app.callback.IndexedCallback
import app.content.ContactHeaderItem
import app.content.ContactSectionItem
import app.callback.DefaultResultProvider
import app.diary.ui.CallbackDispatcher
import app.util2.bindLoadState
import androidx.core.graphics.Insets
import app.sync2.DiaryListViewModel
import app.util2.CommonUtils
import emmo.diary.app.R
import emmo.diary.app.adapter.CallbackItemState
import emmo.diary.app.adapter.ItemDelegate
import emmo.diary.app.adapter.RecyclerItemDelegate
import emmo.diary.app.view.dialog.MbtiDialog

class MainFlowerFragment : BaseFragment<ListScreenBinding4, DiaryListViewModel>() {

    /**
     * Assigned only in initData; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: CallbackItemState

    var dialog: MbtiDialog? = null
    var text: String = ""

    override fun initView() {}

    override fun initListener() {
        val b = binding
        this.binding.stateView.bindLoadState(
            this.viewLifecycleOwner,
            this.viewModel.billingClient,
            loadingView = b.loadingView,
            onRetry = ListAction(this, 2)
        )
        // Kind 0 requires a WorldItemClickHandler delegate. It is bound to the
        // viewLifecycleOwner.
        viewModel.items.observe(this.viewLifecycleOwner, CallbackAdapter(WorldItemClickHandler(this, 1), 0))
    }

    override fun initObserver() {
        val b = binding
        b.loadingView.show()
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the fragment starts, not only on first creation, so the list is reloaded
        // on every start.
        viewModel.launchRefresh(ListAction(this, 0))
    }

    override fun initData() {
        val b = binding
        val refreshLayout = b.refreshLayout
        refreshLayout.setOnRefreshListener(CallbackDispatcher(28, this, b))
        binding.recyclerView.layoutManager = LinearLayoutManager(mContext)
        val callbackItemState = CallbackItemState()
        callbackItemState.onPrimaryClick = DefaultResultProvider(17)
        callbackItemState.onSecondaryClick = DefaultResultProvider(18)
        // view type -> item delegate
        callbackItemState.delegates.put(0, ItemDelegate(callbackItemState, 0))
        callbackItemState.delegates.put(1, RecyclerItemDelegate(4))
        callbackItemState.delegates.put(2, RecyclerItemDelegate(5))
        // Maps an item's class to its view type: a ContactHeaderItem gives 0, a ContactSectionItem
        // gives 1, and any other item falls to delegate 2.
        callbackItemState.itemCallback = { position, list -> when (list[position]) { is ContactHeaderItem -> 0; is ContactSectionItem -> 1; else -> 2 } }
        // Must come before the setIndexedClickListener calls below, which read mAdapter.
        mAdapter = callbackItemState
        binding.recyclerView.setAdapter(mAdapter)
        CommonUtils.setIndexedClickListener(mAdapter, R.id.ivFootprint, IndexClickHandler(this, 1))
        CommonUtils.setIndexedClickListener(mAdapter, R.id.ivRandomDate, IndexClickHandler(this, 2))
        CommonUtils.setIndexedClickListener(mAdapter, R.id.ivVisitLocation, IndexClickHandler(this, 3))
        CommonUtils.setIndexedClickListener(mAdapter, R.id.ivTravelBag, IndexClickHandler(this, 4))
        // These replace the DefaultResultProvider handlers set on the same adapter above, so the
        // WorldItemClickHandler variants are the ones in effect.
        mAdapter.onPrimaryClick = WorldItemClickHandler(this, 2)
        mAdapter.onSecondaryClick = WorldItemClickHandler(this, 3)
        // IndexClickHandler kind 0 receives touches on the side letter bar, while kinds 1 to 4
        // serve the four item icons.
        binding.sideIndexBar.onLetterTouchListener = IndexClickHandler(this, 0)
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {}
}
