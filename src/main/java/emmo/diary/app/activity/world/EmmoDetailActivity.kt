/*
 * Shows one emmo's detail page: a header row, a footer row, the comment feed and a status row, all
 * stacked in one list through a ConcatAdapter. initListener reads the intent, asks the view model
 * for the entry and starts a reload. initData2 then forwards each LiveData of the view model to
 * its handler. updateLoadStates decides the footer and status rows from the detail and comment
 * loaders together. The dialogs (reply, thanks, reward, input and item list) are held in fields so
 * that they can be replaced or dismissed later. Ads are loaded only after the list has a real
 * width.
 */
package emmo.diary.app.activity.world

import ads.nativead.AdHelper
import ads.nativead.NativeAdController
import android.content.Intent
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smart.refresh.layout.constant.RefreshState
import activityaction.ForwardingObserver
import activityaction.PendingActionRunnable
import app.base.BaseActivity
import app.binding.DiaryDetailBinding
import app.content.CommentRecord
import app.content.EmjDetailEntity
import app.diary.media.ShareUtils
import app.diary.media.UserSessionManager
import app.push.notice.PushUtils
import app.reflect.ActivityNavigator
import app.sync2.EmptyItem
import app.sync2.EmptyLoadState
import app.sync2.ErrorLoadState
import app.sync2.MoodViewModel
import app.sync2.ReplyResultHandler
import text.StringUtils
import app.ui.listeners.LayoutChangeListener
import app.util2.AppUtils2
import app.util2.setClickAction
import app.world.flower.ClickHandler2
import app.world.flower.DetailDataLoader
import app.world.flower.EmmoDetailActionHandler
import app.world.flower.EmmoDetailPairHandler
import app.world.flower.EmmoDetailRefreshListener
import app.world.flower.FunctionClickHandler
import emmo.diary.app.R
import emmo.diary.app.activity.login.JoinActivity
import emmo.diary.app.activity.setting.warehouse.WarehouseEditActivity
import emmo.diary.app.adapter.LoadStateBinder
import emmo.diary.app.adapter.FeedItemAdapter
import emmo.diary.app.adapter.WorldUserItemAdapter
import emmo.diary.app.adapter.StatusAdapter
import emmo.diary.app.entity.db.Emj
import emmo.diary.app.view.dialog.ItemListDialog
import emmo.diary.app.view.dialog.InputDialog
import emmo.diary.app.view.dialog.RewardAmountDialog
import emmo.diary.app.view.dialog.ThanksListDialog

class EmmoDetailActivity : BaseActivity<DiaryDetailBinding,MoodViewModel>() {
    /**
     * Resolved again on each access instead of being cached in a field.
     */
    private val mBinding get() = bindingHolder.requireBinding()

    /**
     * The action runs through viewModel.runExclusive, keyed by the emmo id. Nothing runs while
     * emmoId is null, which happens before initListener sets it or when the intent had no
     * "emmo_id".
     */
    fun reload(e: () -> Unit) {
        emmoId?.let { viewModel.runExclusive(it, e) }
    }

    /**
     * Builds the Emj from the detail already loaded and does nothing before it arrives. The rate
     * comes from score: "8" gives 8, "15" is capped to 10, "0" is raised to 1, and unparseable
     * text falls back to 7. A blank userId becomes a null authorId.
     */
    fun openWarehouseEdit(emmo: String) {
        val work = viewModel.detail.value ?: return
        val intent = Intent(this, WarehouseEditActivity::class.java)
        intent.putExtra(
            "download_emj", Emj(
                remoteUrl = emmo, desc = work.emmoName, rate = (work.score.toIntOrNull() ?: 7).coerceIn(1, 10), type = 2, authorId = work.userId.ifBlank { null }
            )
        )
        startActivity(intent)
    }

    fun downloadEmj() {
        val work = viewModel.detail.value ?: return
        // An emmo without a download URL only gets a toast and never reaches openWarehouseEdit.
        if (work.emmoUrl.isEmpty()) {
            StringUtils.showToast(this, getString(R.string.wall_not_sell))
            return
        }
        openWarehouseEdit(work.emmoUrl)
    }

    /**
     * A detail ErrorLoadState wins over a comment error. If either loader is in EmptyItem, loading
     * counts as active. For example, detail = EmptyItem with no comments yet and no refresh
     * running gives no footer and one EmptyItem in the status row.
     */
    fun updateLoadStates() {
        val statusLoadState = viewModel.detailLoader.state.value
        val commentLoadState = viewModel.commentLoader.state.value
        val error = statusLoadState as? ErrorLoadState ?: commentLoadState as? ErrorLoadState
        val showLoading = statusLoadState == EmptyItem || commentLoadState == EmptyItem
        // Footer row once the comments have reached their end.
        loadStateBinder.submitList(
            if (!showLoading && error == null && commentLoadState == EmptyLoadState) listOf(Unit)
            else emptyList()
        )
        // While the refresh layout is refreshing or loading more, its own indicator is on screen,
        // so the status row does not add a loading item as well.
        val busy = mBinding.refreshLayout.state == RefreshState.Refreshing || mBinding.refreshLayout.state == RefreshState.Loading
        // Status row: an error, or the loading item while nothing is shown yet.
        statusAdapter.submitList(
            if (error != null) listOf(error)
            else if (showLoading && viewModel.comments.value.isNullOrEmpty() && !busy) listOf(EmptyItem)
            else emptyList()
        )
    }

    /**
     * Posting to the list delays the action to a later pass of the main looper, after any pending
     * list layout. With no pending target, nothing is posted.
     */
    fun postPendingTarget() {
        val target = viewModel.pendingTarget.value ?: return
        mBinding.list.post(PendingActionRunnable(26, this, target))
    }

    fun showReplyDialog(comment: CommentRecord) {
        // An existing comment that is not valid gets no dialog. A new top-level reply has an empty
        // commentId and always passes this check.
        if (comment.commentId.isNotEmpty() && !comment.isValid) return
        mBinding.replyDialog.setTargetUserName(ShareUtils.decodeUrlOrDefault(comment.userName))
        mBinding.replyDialog.setOnSendReplyResultListener(ReplyResultHandler(5,this, comment))
        mBinding.replyDialog.show()
    }

    /**
     * Any previous thanks dialog is dismissed before the new one is stored, so the field tracks
     * only one. isOwner is false while the detail has not loaded yet.
     */
    fun showThanksDialog() {
        val noticeId = emmoId ?: return
        val isOwner = viewModel.detail.value?.userId == UserSessionManager.user.id
        thanksDialog?.dismiss()
        ThanksListDialog(this, noticeId, isOwner, 1010).apply {
            onLoadData = DetailDataLoader(this@EmmoDetailActivity,1)::invoke
            show()
        }.also { thanksDialog = it }
    }

    fun startReply() {
        // Guests are sent to JoinActivity instead. A CommentRecord with both ids blank is a reply
        // to the emmo itself, not to a comment.
        if (!UserSessionManager.isLoggedIn()) {
            ActivityNavigator.start(this, JoinActivity::class.java, null)
            return
        }
        val comment = CommentRecord()
        comment.replyCommentId = ""
        comment.commentId = ""
        showReplyDialog(comment)
    }

    fun updateCount() {
        // The view model's count takes precedence over the detail's commentCount. Zero, a negative
        // value or both missing leave the subtitle empty, while 12 shows "12".
        val count = viewModel.count.value?.toLong() ?: viewModel.detail.value?.commentCount?.toLong()
        mBinding.subtitleText.text = if ((count ?: 0L) <= 0L) "" else "$count"
    }

    var loaded = false
    var itemListDialog: ItemListDialog? = null
    var inputDialog: InputDialog? = null
    /** The report dialog of the menu, kept as inputDialog. */
    var shareDialog: InputDialog?
        get() = inputDialog
        set(value) { inputDialog = value }
    var rewardDialog: RewardAmountDialog? = null
    var thanksDialog: ThanksListDialog? = null
    var emmoId: String? = null
    val userAdapter = WorldUserItemAdapter()
    /**
     * Created on first .value without synchronization. initObserver reads it and casts it to
     * NativeAdController both for binding ads and for loading them.
     */
    val dialogShowListener = lazy(LazyThreadSafetyMode.NONE, EmmoDetailActionHandler(this, 0))
    val feedAdapter = FeedItemAdapter(
        FunctionClickHandler(this, 4), FunctionClickHandler(this, 9), FunctionClickHandler(this, 11)
    )
    val statusAdapter: StatusAdapter = StatusAdapter(
        EmmoDetailActionHandler(this, 9) as () -> Unit
    )
    val loadStateBinder = LoadStateBinder(
        EmmoDetailActionHandler(this, 12) as () -> Unit
    )

    override fun initView() {

    }


    /**
     * Every observer is registered with this activity as lifecycle owner, so delivery stops once
     * the activity is destroyed.
     */
    override fun initData2() {
        viewModel.count.observe(this, ForwardingObserver(
                FunctionClickHandler(this, 13), 10
            )
        )

        viewModel.detailLoader.state.observe(this,
            ForwardingObserver(
                FunctionClickHandler(this, 14), 10
            )
        )

        viewModel.commentLoader.state.observe(this,
            ForwardingObserver(
                FunctionClickHandler(this, 15), 10
            )
        )

        viewModel.detail.observe(this,
            ForwardingObserver(
                FunctionClickHandler(this, 16), 10
            )
        )
        viewModel.pendingTarget.observe(this,
            ForwardingObserver(
                FunctionClickHandler(this, 0), 10
            )
        )
        viewModel.comments.observe(this,
            ForwardingObserver(
                FunctionClickHandler(this, 1), 10
            )
        )
        viewModel.actionEvent.observe(this,
            ForwardingObserver(
                FunctionClickHandler(this, 2), 10
            )
        )
        // The emmo's tips (from its detail, and each tip sent here) fill the tip bar, which opens the tippers.
        viewModel.items.observe(this, ForwardingObserver(FunctionClickHandler(this, 12), 10))
    }

    override fun initListener() {
            val mood = viewModel
            val aimNotice = intent.getStringExtra("notice_comment_id")
            // The flag allows noticeCommentId to be set only once per view model, so running this
            // method again does not overwrite it. A blank extra is stored as null.
            if (!mood.noticeTargetInitialized) {
                mood.noticeTargetInitialized = true
                mood.noticeCommentId = if (aimNotice.isNullOrBlank()) null else aimNotice
            }
            emmoId = intent.getStringExtra("emmo_id")
            // Without an emmo id the method returns before fetching, and emmoId stays null, so
            // reload and refreshAll do nothing afterwards.
            if (emmoId.isNullOrEmpty()) return
            viewModel.fetchEntry(emmoId!!)
            reload(ClickHandler2(0))
    }

    override fun initObserver() {
        mBinding.tippingStats.refreshLayout = mBinding.refreshLayout
        mBinding.tippingStats.recyclerView = mBinding.list

        userAdapter.adBinder = (dialogShowListener.value as NativeAdController)::bind
        userAdapter.onClose = EmmoDetailActionHandler(this,1) as () -> Unit

        mBinding.list.apply {
            layoutManager = LinearLayoutManager(this@EmmoDetailActivity)
            // A single empty EmjDetailEntity gives the header a row before any detail arrives.
            userAdapter.submitList(listOf(EmjDetailEntity()))
            userAdapter.onItemClick = EmmoDetailPairHandler(this@EmmoDetailActivity, 0)
            // Rows follow adapter order: header, load-state footer, comment feed, then the status
            // row.
            adapter = ConcatAdapter(userAdapter, loadStateBinder, feedAdapter, statusAdapter)
        }
        // Refresh and load-more each get their own EmmoDetailRefreshListener instance.
        mBinding.refreshLayout.setOnRefreshListener(
            EmmoDetailRefreshListener(this, mBinding)
        )
        mBinding.refreshLayout.setOnLoadMoreListener(
            EmmoDetailRefreshListener(this,mBinding)
        )
        mBinding.titleBar.setLeftIconClick(
            EmmoDetailActionHandler(this,2) as () -> Unit
        )
        mBinding.titleBar.setRightIconClick(
            EmmoDetailActionHandler(this, 3) as () -> Unit
        )
        mBinding.moreIcon.setClickAction(
            FunctionClickHandler(this, 5)
        )
        mBinding.firstContainer.setClickAction(
            FunctionClickHandler(this, 6)
        )
        mBinding.secondContainer.setClickAction(
            FunctionClickHandler(this, 7)
        )
        mBinding.thirdContainer.setClickAction(
            FunctionClickHandler(this, 8)
        )
        mBinding.tippingStats.setClickAction(
            FunctionClickHandler(this, 3)
        )

        // The ad width is the list width minus 32 dp. If the list has no valid layout yet, that
        // width is unknown, so loading waits for a layout change. The destroyed and finishing
        // checks keep an ad from loading into a closing screen.
        if (AdHelper.shouldShowAd()) mBinding.list.run {
            if (!isLaidOut || isLayoutRequested) addOnLayoutChangeListener(LayoutChangeListener(this@EmmoDetailActivity,3))
            else if (!this@EmmoDetailActivity.isDestroyed && !this@EmmoDetailActivity.isFinishing) {
                (dialogShowListener.value as NativeAdController).loadAd(width - AppUtils2.dpToPx(32f))
            }
        }
    }

    override fun applyInsets(imeBottom: Int,insets: androidx.core.graphics.Insets) {
        // The title bar takes the top inset and the theme layout takes the bottom inset.
        PushUtils.applyTopPaddingInset(mBinding.titleBar, insets)
        PushUtils.applyBottomPaddingInset(mBinding.themeLayout, insets)
    }

    /** Loads the emmo again and its comments from the first page; a pending page load is dropped. */
    fun refreshAll() {
        val id = emmoId ?: return
        viewModel.fetchEntry(id)
        viewModel.page += 1
        viewModel.isLoading = false
        viewModel.filterMode = 1
        // finishRefresh is passed as the reload action, so the pull-to-refresh header closes only
        // when the exclusive run executes it.
        reload { mBinding.refreshLayout.finishRefresh() }
    }
}
