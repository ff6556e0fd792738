/*
 * Shows one diary and its comment thread in a single scrolling list that joins a header, an
 * empty-state row, the comment rows and a bottom status row through a ConcatAdapter. initView
 * copies the intent extras into the view model. initData2 and initListener attach handlers to the
 * view model's live data, and initObserver wires up the list, the refresh layout and the buttons.
 * onResume then starts the diary load and repeats it whenever the signed-in user or login state
 * changes. Each dialog field holds at most one open dialog of its kind, so onDestroy can dismiss
 * it.
 */
package emmo.diary.app.activity.world

import ads.nativead.AdHelper
import ads.nativead.NativeAdController
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.AppBootstrap
import app.base.BaseActivity
import app.binding.ReplyPageBinding
import app.diary.ui.CallbackDispatcher
import com.scwang.smart.refresh.layout.constant.RefreshState
import app.diary.media.NoticeRouter
import app.diary.media.UserSessionManager
import emmo.diary.app.R
import emmo.diary.app.activity.login.JoinActivity
import emmo.diary.app.adapter.DiaryPageDelegate
import emmo.diary.app.adapter.FeedItemAdapter
import emmo.diary.app.adapter.LoadStateBinder
import emmo.diary.app.adapter.StatusAdapter
import emmo.diary.app.view.dialog.InputDialog
import emmo.diary.app.view.dialog.ItemListDialog
import emmo.diary.app.view.dialog.RewardAmountDialog
import emmo.diary.app.view.dialog.ThanksListDialog
import app.world.flower.DetailDataLoader
import app.world.flower.DiaryDetailActions
import app.world.flower.DiaryDetailCallback
import app.world.flower.DiaryDetailClickHandler
import app.world.flower.DiaryDetailResultHandler
import androidx.core.graphics.Insets
import java.util.Objects
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.ui.listeners.LayoutChangeListener
import app.content.CommentRecord
import app.reflect.ActivityNavigator
import app.diary.net2.NetDiaryItem
import activityaction.PendingActionRunnable
import app.util2.AppUtils2
import app.util2.WidgetSnapshotStore
import app.util2.setClickAction
import app.sync2.DiaryDetailViewModel
import app.sync2.DiaryLoadCoroutine
import app.sync2.EmptyItem
import app.sync2.ErrorLoadState
import app.push.notice.PushUtils

class DiaryDetailActivity : BaseActivity<ReplyPageBinding, DiaryDetailViewModel>() {

    /**
     * Server id of the diary, or empty when the intent has none. startReply and showMoreDialog
     * treat empty as "no diary yet".
     */
    var serverId: String = ""
    /**
     * Uid and login state seen at the last handled onResume. A change reloads the diary, or closes
     * a locally stored one.
     */
    var currentUserId: String? = null
    var loggedIn: Boolean = false
    var itemListDialog: ItemListDialog? = null
    var shareDialog: InputDialog? = null
    var menuPopup: RewardAmountDialog? = null
    var optionsDialog: ThanksListDialog? = null
    var diaryListener: Job? = null
    /**
     * Forces the first onResume to load even though currentUserId and loggedIn already look
     * unchanged.
     */
    var firstResume: Boolean = true

    /**
     * Built on first access of value. The same instance is cast to NativeAdController both for
     * binding header content and for loading the ad.
     */
    val headerBinder = lazy(DiaryDetailActions(this, 2))
    val headerAdapter = DiaryPageDelegate()
    /**
     * Receives either a single Unit item or an empty list from refreshAdapters, so it shows one
     * row or none.
     */
    val commentAdapter = LoadStateBinder(
        DiaryDetailActions(this, 3) as () -> Unit
    )
    /**
     * Shows an ErrorLoadState, an EmptyItem or nothing, as chosen in refreshAdapters.
     */
    val statusAdapter = StatusAdapter(
        DiaryDetailActions(this, 5) as () -> Unit
    )
    val contentAdapter = FeedItemAdapter(
        DiaryDetailClickHandler(this, 15),
        DiaryDetailClickHandler(this, 16),
        DiaryDetailClickHandler(this, 17),
        true
    )
    /**
     * Registered as a field initializer so the launcher exists before the activity starts, which
     * registerForActivityResult requires.
     */
    val activityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), DiaryDetailResultHandler(this))

    override fun isMainActivity(): Boolean = true

    override fun initView() {
        serverId = intent.getStringExtra("diary_id").orEmpty()

        val viewModel = this.viewModel
        val localId = intent.getLongExtra("diary_local_id", 0L)
        // Only seeds the view model when the local id is positive and the view model has none yet,
        // so a view model that survives recreation keeps its state.
        if (localId > 0 && viewModel.localUserId <= 0) {
            viewModel.localUserId = localId
            viewModel.userId = AppBootstrap.getCurrentUid()
            // Fails fast when the box store has not been prepared, rather than continuing with a
            // null store.
            viewModel.boxStore = NoticeRouter.boxStore
                ?: throw IllegalStateException("ObjectBox not prepared, call prepare(userId) first")
        }

        val commentId = intent.getStringExtra("diary_comment_id")
        // Makes the pending-selection setup run once per view model. Later calls return early and
        // leave pendingSelectId untouched.
        if (viewModel.loadingMore) return

        viewModel.loadingMore = true
        // A missing or blank comment id becomes null, meaning nothing to select.
        viewModel.pendingSelectId = if (commentId != null && !commentId.isBlank()) commentId else null
    }

    override fun initData2() {
        this.viewModel.diaryDetailData.observe(this, DiaryDetailClickHandler(this, 18))
        this.viewModel.replyTargetData.observe(this, DiaryDetailClickHandler(this, 19))
        this.viewModel.commentsData.observe(this, DiaryDetailClickHandler(this, 20))
    }

    override fun initListener() {
        this.viewModel.commentSubmitting.observe(this, DiaryDetailClickHandler(this, 5))
        this.viewModel.likeInProgress.observe(this, DiaryDetailClickHandler(this, 6))
        this.viewModel.hasMoreComments.observe(this, DiaryDetailClickHandler(this, 7))
        this.viewModel.commentsLoaded.observe(this, DiaryDetailClickHandler(this, 8))
        this.viewModel.requestDone.observe(this, DiaryDetailClickHandler(this, 9))
        this.viewModel.networkError.observe(this, DiaryDetailClickHandler(this, 10))
        this.viewModel.commentCount.observe(this, DiaryDetailClickHandler(this, 11))
        this.viewModel.highlightId.observe(this, DiaryDetailClickHandler(this, 12))
    }

    override fun initObserver() {
        val originalLayout = bindingHolder.binding.srlComment
        val recyclerView = bindingHolder.binding.rv

        val variable = bindingHolder.binding.tippingStatsView
        // The stats view keeps references to the refresh layout and the list.
        variable.refreshLayout = originalLayout
        variable.recyclerView = recyclerView

        with(bindingHolder.binding) {
            headerAdapter.onContentBound = (headerBinder.value as NativeAdController)::bind
            headerAdapter.onAuthorClick = DiaryDetailCallback(this@DiaryDetailActivity, 0)
            headerAdapter.onDiaryBind = DiaryDetailCallback(this@DiaryDetailActivity, 1)

            rv.layoutManager = LinearLayoutManager(this@DiaryDetailActivity)
            // Adapter order is display order: header, empty-state row, comments, then the status
            // row at the bottom.
            rv.adapter = ConcatAdapter(
                headerAdapter,
                commentAdapter,
                contentAdapter,
                statusAdapter
            )

            titleBar.setLeftIconClick(DiaryDetailActions(this@DiaryDetailActivity, 0) as () -> Unit)
            titleBar.setRightIconClick(DiaryDetailActions(this@DiaryDetailActivity, 1) as () -> Unit)

            srlComment.setOnRefreshListener(DiaryDetailResultHandler(this@DiaryDetailActivity))
            srlComment.setOnLoadMoreListener(
                CallbackDispatcher(
                    9, this@DiaryDetailActivity, this
                )
            )

            llTipRanking.setClickAction(DiaryDetailClickHandler(this@DiaryDetailActivity, 1))
            imgRedEnvelope.setClickAction(DiaryDetailClickHandler(this@DiaryDetailActivity, 2))
            tippingStatsView.setClickAction(DiaryDetailClickHandler(this@DiaryDetailActivity, 3))
            llInputContent.setClickAction(DiaryDetailClickHandler(this@DiaryDetailActivity, 4))
            imgEmoj.setClickAction(DiaryDetailClickHandler(this@DiaryDetailActivity, 0))
        }

        if (AdHelper.shouldShowAd()) {
            val recyclerView = bindingHolder.binding.rv
            // The ad width depends on the list width, so wait for layout if needed
            if (!recyclerView.isLaidOut || recyclerView.isLayoutRequested) {
                recyclerView.addOnLayoutChangeListener(
                    LayoutChangeListener(this, 2)
                )
            } else if (!isDestroyed && !isFinishing) {
                (headerBinder.value as NativeAdController).loadAd(recyclerView.width - AppUtils2.dpToPx(32f))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Open dialogs are dismissed so none outlives the destroyed window. Null fields are
        // skipped.
        menuPopup?.dismiss()
        optionsDialog?.dismiss()
        shareDialog?.dismiss()
        itemListDialog?.dismiss()
    }

    override fun onResume() {
        super.onResume()
        val userId = AppBootstrap.getCurrentUid()
        val loggedIn = UserSessionManager.isLoggedIn()
        // A locally stored diary belongs to the session it was opened in
        if (intent.hasExtra("diary_local_id")) {
            val currentUserId = this.currentUserId
            // The check only applies once a session was recorded. For example, a local diary
            // opened as user A is closed on resume after switching to user B, or after logging
            // out.
            if (currentUserId != null && (currentUserId != userId || this.loggedIn != loggedIn)) {
                finish()
                return
            }
        }
        // Nothing is reloaded when the resume is not the first and both uid and login state match
        // the recorded ones.
        if (!firstResume && currentUserId == userId && this.loggedIn == loggedIn) {
            return
        }
        firstResume = false
        currentUserId = userId
        this.loggedIn = loggedIn
        // The new session is recorded before the reload, so the next resume with the same session
        // returns early.
        this.viewModel.refreshDiary(serverId, true)
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {
        val binding = bindingHolder.binding
        PushUtils.applyTopPaddingInset(binding.titleBar, insets)
        PushUtils.applyBottomPaddingInset(binding.llBottom, insets)
    }

    fun requestNextPage() {
        val viewModel = this.viewModel
        var additional = DiaryDetailClickHandler(this, 13)
        // Nothing is loaded until diary details exist, and only when the diary is the user's own.
        var diary = viewModel.diaryDetail.value as NetDiaryItem?
        if (diary == null) {
            return
        }
        // The uid is read before launching, so the coroutine works with the session current at the
        // tap.
        val userId = AppBootstrap.getCurrentUid()
        if (!viewModel.isOwnDiary()) {
            return
        }
        // Launched in viewModelScope, so the load is cancelled when the view model is cleared
        // rather than when this activity is recreated.
        viewModel.viewModelScope.launch {
            DiaryLoadCoroutine(
                viewModel,
                userId,
                additional,
                diary
            ).run()
        }
    }

    fun refreshAdapters() {
        val viewModel = this.viewModel
        // Objects.equals against TRUE treats a null live-data value as false.
        val isSubmitting = Objects.equals(
            viewModel.commentSubmitting.value,
            java.lang.Boolean.TRUE
        )
        // isLiking also counts an in-flight comment submission.
        val isLiking = isSubmitting ||
            Objects.equals(
                viewModel.likeInProgress.value,
                java.lang.Boolean.TRUE
            )
        // requestDone is true when either the request finished or a network error was reported. In
        // both cases the status row shows an error state.
        val requestDone = Objects.equals(
            viewModel.requestDone.value,
            java.lang.Boolean.TRUE
        ) ||
            Objects.equals(
                viewModel.networkError.value,
                java.lang.Boolean.TRUE
            )
        val isEmpty = viewModel.commentsData.value.orEmpty().isEmpty()

        // The empty-state row appears only when there are no comments, nothing is in progress, no
        // error is shown and commentsLoaded is true. For example, an empty list with
        // commentsLoaded true and every other flag false yields listOf(Unit).
        commentAdapter.submitList(
            if (isEmpty && !isLiking && !requestDone) {
                if (Objects.equals(viewModel.commentsLoaded.value, java.lang.Boolean.TRUE)) {
                    listOf(Unit)
                } else {
                    emptyList()
                }
            } else {
                emptyList()
            }
        )

        var condition = false
        val refreshState = bindingHolder.binding.srlComment.state
        // While the refresh layout is refreshing or loading more, the EmptyItem row is held back.
        if (refreshState == RefreshState.Refreshing || refreshState == RefreshState.Loading) {
            condition = true
        }
        statusAdapter.submitList(
            if (requestDone) {
                // A network error shows commentError. Otherwise loadError is shown, which may be
                // null.
                val error =
                    if (Objects.equals(viewModel.networkError.value, java.lang.Boolean.TRUE)) {
                        viewModel.commentError.value
                    } else {
                        viewModel.loadError.value
                    }
                listOf(ErrorLoadState(error))
            } else if (isLiking && isEmpty && !condition) {
                listOf(EmptyItem)
            } else {
                emptyList()
            }
        )
    }

    fun scrollToComment() {
        // Returns without scrolling when there is no highlight id.
        val highlightId = this.viewModel.highlightId.value ?: return
        // post defers the scroll to a later main-thread message instead of running it inside the
        // current observer callback.
        bindingHolder.binding.rv.post(
            PendingActionRunnable(
                25,
                this,
                highlightId
            )
        )
    }

    fun showReplyDialog(comment: CommentRecord) {
        // A comment with a non-empty id that is not valid is ignored. startReply passes an empty
        // id, so top-level replies always get past this check.
        if (comment.commentId.length > 0 && !comment.isValid) {
            return
        }

        val binding = bindingHolder.binding
        // The input hint depends on whether the view model reports the diary as hidden.
        val hintRes = if (this.viewModel.isDiaryHidden()) {
            R.string.item_reply_content_empty_tip
        } else {
            R.string.item_comment_min_length_tip
        }

        with(binding.stlReply) {
            setContentHint(hintRes)
            setTargetUserName(comment.userName)
            // The send listener captures the target comment, so the reply goes to the comment
            // given here.
            setOnSendReplyListener(
                WidgetSnapshotStore(this@DiaryDetailActivity, comment)
            )
            show()
        }
    }

    fun showMoreDialog() {
        // Falls back to the loaded diary's server id and returns when neither is known.
        val diaryId = serverId.ifEmpty {
            this.viewModel.diaryDetailData.value?.serverId.orEmpty()
        }
        if (diaryId.isEmpty()) {
            return
        }

        val item = this.viewModel.diaryDetailData.value
        // True only when the loaded diary's author id equals the current uid. It is false when no
        // diary is loaded.
        val isHidden = Objects.equals(
            item?.userId,
            AppBootstrap.getCurrentUid()
        )

        // Any previous options dialog is dismissed first, and the new one is stored so onDestroy
        // can dismiss it.
        optionsDialog?.dismiss()
        ThanksListDialog(this, diaryId, isHidden, 1010).also { dialog ->
            dialog.onLoadData = DetailDataLoader(this, 0)::invoke
            dialog.show()
            optionsDialog = dialog
        }
    }

    fun startReply() {
        if (serverId.isBlank()) {
            return
        }
        // Signed-out users are sent to the join screen instead of getting the reply box.
        if (!UserSessionManager.isLoggedIn()) {
            ActivityNavigator.navigate(
                this,
                JoinActivity::class.java,
                null
            )
            return
        }
        showReplyDialog(
            CommentRecord().also { comment ->
                comment.userId = ""
                comment.replyUserName = ""
                comment.commentId = ""
            }
        )
    }

    fun updateCommentCount() {
        // The live comment count wins, and the loaded diary's count is the fallback. A zero,
        // negative or unknown count shows empty text. For example, 0 gives "" and 12 gives "12".
        val commentCount = this.viewModel.commentCount.value
            ?: this.viewModel.diaryDetailData.value?.commentCount?.toLong()
        val text = commentCount?.takeIf { it > 0 }?.toString().orEmpty()

        bindingHolder.binding.tvCommit.text = text
    }

    /** Tapping the diary's emoji shows its caption; a blank caption shows nothing. */
    fun toastEmojiCaption(view: emmo.diary.app.view.DiaryView, diary: emmo.diary.app.entity.db.Diary) {
        val caption = diary.emjDescribe?.takeIf { it.isNotBlank() } ?: return
        app.util.ArrayUtils.showToast(view.context, caption)
    }
}
