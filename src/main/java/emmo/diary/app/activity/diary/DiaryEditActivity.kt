/*
 * Runs the screen that edits one diary entry. initData2 fills viewModel.diaryState from one of
 * three sources, in this order: a Diary passed in the intent, a stored draft whose uuid equals
 * currentUserId, or a blank page with its emoji and date taken from the extras. initView wires the
 * toolbars, the sticker and emoji panels, the pickers and location, and initObserver sends
 * view-model results into the callback classes. Premium tools go through confirmThenRun, which
 * runs them at once with VIP or a temporary unlock and otherwise shows an unlock prompt. Leaving
 * goes through saveDiary: collectDiary turns the editor into a Diary, the view model saves it, and
 * the activity finishes, with isSaving and isSaved keeping this to a single save.
 */
package emmo.diary.app.activity.diary

import android.os.BadParcelableException
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.graphics.Insets
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.base.BaseActivity
import app.diary.edit.autoSaveStarterCoroutine
import app.diary.edit.loadDiaryState
import app.diary.edit.AlignmentCallback
import app.diary.edit.DiaryEditCallback2
import app.diary.edit.DiaryEditUpdateCallback
import app.diary.edit.LocationResultCallback
import app.diary.edit.ScrollRunnable
import app.diary.edit.TabPageChangeListener
import app.diary.lambdas.MultiLambda
import app.delegate.RenderNodeHolder
import kotlin.jvm.internal.Ref
import app.diary.ui.ClickHandler
import app.diary.media.NoticeRouter
import app.diary.media.createUserStore
import app.binding.DiaryEditBinding
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.flyco.tablayout.listener.OnTabSelectListener
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.location.LocationServices
import app.util2.CommonUtils
import app.content.AttachAttr
import app.content.ForegroundAttr
import app.content.TodoAttr
import app.diary.media.DiaryUtils
import app.diary.media.MediaType2
import app.diary.media.UserSessionManager
import kotlinx.coroutines.Job
import app.sync2.DiaryViewModel2
import emmo.diary.app.view.easyphotos.EasyPhotos
import emmo.diary.app.view.easyphotos.callback.SelectCallback
import emmo.diary.app.view.easyphotos.models.album.entity.Photo
import emmo.diary.app.util.GlideEngine
import emmo.diary.app.R
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.entity.db.Emj
import emmo.diary.app.view.adapter.HistoryGroupAdapter
import emmo.diary.app.view.dialog.ConfirmDialogView
import emmo.diary.app.view.dialog.ContentDialog
import emmo.diary.app.view.theme.ThemeShadowLayout
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import app.holder.AppLogger
import app.reflect.ActivityNavigator
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import app.AppBootstrap
import app.diary.prompt.DiaryPalBubbleController
import app.sticker.StickerCatalog
import theme.ColorPickerTab
import app.push.notice.PushUtils
import app.util.ArrayUtils
import app.util2.AppUtils
import app.util2.setClickAction
import java.util.Arrays
import java.util.Calendar
import app.content.WeatherEntity
import app.event.HistoryGroupEvent

class DiaryEditActivity : BaseActivity<DiaryEditBinding, DiaryViewModel2>() {

    // 临时解锁高级编辑（非会员）
    var isTemporarilyUnlocked = false

    /**
     * confirmThenRun and onBackPressed both do nothing while this is true.
     */
    var isExiting = false

    /**
     * The unlock prompt. The reference stays after the dialog is dismissed, so callers test parent
     * == null to mean it is not on screen, rather than testing for null.
     */
    var confirmDialog: ConfirmDialogView? = null
    /**
     * The save-changes dialog. showExitDialog uses the same parent == null test as confirmDialog
     * so it never shows two of them.
     */
    var exitDialog: ConfirmDialogView? = null

    /**
     * Set to true in initData2 when a stored draft is restored into the page.
     */
    var isLoading = false
    var pendingJob: Job? = null
    /**
     * Work held back until the activity is resumed. unlockWithDialog stores it, and
     * runPendingAction clears it before running it, so it runs at most once.
     */
    var pendingAction: (() -> Unit)? = null
    /**
     * Only one location listener is registered at a time. requestLocation removes the old one
     * before adding a new one, and onDestroy removes the last one.
     */
    private var locationCallback: LocationResultCallback? = null

    /**
     * Created in initView. refreshStickerTabs and onResume check isInitialized before they use it.
     */
    lateinit var stickerPagerAdapter: HistoryGroupAdapter

    /**
     * Set before the save coroutine starts and never cleared here. From then on it blocks
     * confirmThenRun, onBackPressed and any further saveDiary call.
     */
    @Volatile
    var isSaving = false

    // 标记是否已经成功保存过一次
    var isSaved = false

    var pendingRequestCode: Int = 0
    var lastResultCode: Int = 0
    var lastAlignment: Int = 0

    /**
     * Read on first use. It is matched against draft uuids in initData2 and read again by
     * collectDiary.
     */
    val currentUserId: String by lazy { AppBootstrap.currentUserId() }

    // 当前选中的贴纸分类
    var initialTabType = "history"

    /**
     * Built lazily because it needs the binding's views, so it must not be touched before the
     * binding exists.
     */
    internal val historyManager: DiaryPalBubbleController by lazy {
        DiaryPalBubbleController(bindingHolder.binding.background, bindingHolder.binding.diaryPal)
    }

    companion object {

        /**
         * Asks the view model for a temporary unlock while the prompt shows a loading state, then
         * closes the prompt and hands onUnlocked to runPendingAction. requestEditingUnlock's
         * result is assigned to the flag, so a false result also clears any earlier unlock.
         */
        @JvmStatic
        fun unlockWithDialog(dialog: ConfirmDialogView, activity: DiaryEditActivity, onUnlocked: () -> Unit) {
            // A disabled first button means a request is already running, so a second tap is
            // ignored.
            if (!dialog.binding.text1.isEnabled) {
                return
            }
            // Both buttons, back and outside taps are turned off so the prompt cannot close while
            // the request is running.
            dialog.binding.text1.isEnabled = false
            dialog.binding.text2.isEnabled = false
            dialog.canBack = false
            dialog.dimDismiss = false
            dialog.showLoading()
            activity.lifecycleScope.launch {
                activity.isTemporarilyUnlocked = activity.viewModel.requestEditingUnlock()
                // The action is queued rather than called here. runPendingAction only runs it
                // while the activity is at least RESUMED; otherwise it stays in pendingAction.
                activity.pendingAction = onUnlocked
                dialog.dismiss()
                activity.runPendingAction()
            }
        }

        /**
         * Shows the save-changes dialog, at most one at a time. The save happens in the dismiss
         * listener, so it runs only after the dialog has closed, and only if the right button set
         * confirmed. discard is passed straight on: true saves null instead of the edited page.
         */
        @JvmStatic
        fun showExitDialog(activity: DiaryEditActivity, discard: Boolean) {
            if (!activity.isFinishing && !activity.isDestroyed) {
                if (activity.exitDialog?.parent == null) {
                    ActivityNavigator.hideKeyboard(activity)
                    var confirmed = false
                    val dialog = ConfirmDialogView(activity)
                    dialog.setTitle(activity.getString(R.string.save_changes_title))
                    dialog.setContent(activity.getString(R.string.save_changes_message))
                    dialog.setLeftButtonText(activity.getString(R.string.callback_left_text))
                    dialog.setRightButtonText(activity.getString(R.string.action_save_changes))
                    dialog.onRightClick = { confirmed = true }
                    dialog.setOnDismissListener {
                        if (confirmed) {
                            activity.saveDiary(discard)
                        }
                    }
                    dialog.show()
                    activity.exitDialog = dialog
                }
            }
        }

        /**
         * 递归查找ImageView
         */
        @JvmStatic
        fun findImageView(view: View): ImageView? {
            // Depth-first and in child order, so it returns the view itself or the first ImageView
            // found in its subtree, or null if there is none.
            if (view is ImageView) return view
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    val child = view.getChildAt(i)
                    val result = findImageView(child)
                    if (result != null) return result
                }
            }
            return null
        }
    }

    /**
     * 刷新底部贴纸Tab栏并同步图标
     */
    fun refreshStickerTabs() {
        // refreshStickerTabs is also called from onResume, which can happen before initView has
        // created the adapter.
        if (!::stickerPagerAdapter.isInitialized) {
            return
        }
        val stickerCategories = StickerCatalog.stickerCategories
        // The tab strip and the pager get the same list, so tab index i and page i both refer to
        // category i.
        bindingHolder.get().tabLayout.setTabData(ArrayList(stickerCategories))
        stickerPagerAdapter.submitList(stickerCategories.toList())

        // 设置初始选中的 tab 索引和页面项
        val initialIndex = stickerCategories.indexOfFirst { it.key == initialTabType }
        // indexOfFirst returns -1 when no category has the key initialTabType, and then the
        // current selection is kept.
        if (initialIndex >= 0) {
            bindingHolder.get().tabLayout.currentTab = initialIndex
            bindingHolder.get().pager.setCurrentItem(initialIndex, false)
        }

        // Icons are loaded after setTabData so the tab views they go into already exist.
        loadTabIcons()
    }

    /**
     * Asks for one high-accuracy fix delivered on the main looper. Any earlier listener is removed
     * first, so repeated calls never leave more than one registered.
     */
    fun requestLocation() {
        val fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)
        val request = LocationRequest().apply {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            numUpdates = 1
        }

        AppLogger.v("开始定位")
        locationCallback?.let { fusedLocationProviderClient?.removeLocationUpdates(it) }
        locationCallback = LocationResultCallback(this)
        fusedLocationProviderClient?.requestLocationUpdates(
            request, locationCallback, Looper.getMainLooper()
        )
            ?.addOnSuccessListener { AppLogger.v("定位：onSuccessListener") }
            ?.addOnFailureListener { AppLogger.v("定位失败：${it.message}") }
    }

    override fun onDestroy() {
        // The listener holds this activity, so it is removed before the activity is torn down.
        locationCallback?.let { LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(it) }
        locationCallback = null
        super.onDestroy()
    }

    /**
     * Starts locating only if the permission is granted. A denial does nothing further.
     */
    fun requestLocationPermission() {
        XXPermissions.with(mContext)
            .permission(Permission.ACCESS_FINE_LOCATION, Permission.ACCESS_COARSE_LOCATION)
            .request { _, granted ->
                if (granted) {
                    requestLocation()
                }
            }
    }

    /**
     * 会员或已临时解锁时直接执行，否则弹出解锁提示
     */
    fun confirmThenRun(action: () -> Unit) {
        // Does nothing while the activity is finishing, destroyed, saving or exiting, or while an
        // unlock prompt is already attached.
        if (!isFinishing && !isDestroyed && !isSaving && !isExiting) {
            if (confirmDialog?.parent == null) {
                if (hasPremiumAccess()) {
                    action()
                    return
                }
                ActivityNavigator.hideKeyboard(this)
                val dialog = ConfirmDialogView(this)
                confirmDialog = dialog
                dialog.setTitle(getString(R.string.diary_locked_title))
                dialog.setContent(getString(R.string.diary_locked_message) + "\n\n" + getString(R.string.diary_locked_unlock_hint))
                dialog.setLeftButtonText(getString(R.string.action_unlock_with_ad))
                // The right button closes, as the exit dialog's cancel (its own id is the exit dialog's save).
                dialog.setRightButtonText(getString(R.string.callback_left_text))
                // With autoDismiss off, the prompt stays open after the unlock tap.
                // unlockWithDialog shows its loading state and dismisses the prompt itself.
                dialog.autoDismiss = false
                dialog.onLeftClick = { unlockWithDialog(dialog, this, action) }
                // Closing this way drops the action; nothing is queued.
                dialog.onRightClick = { dialog.dismiss() }
                dialog.show()
            }
        }
    }

    fun requestAudioPermission() {
        val binding = bindingHolder.get()
        // Permission is only asked when the page can still take an audio item. Recording starts
        // only on a grant.
        if (binding.diaryView.canAddType(MediaType2.AUDIO)) {
            XXPermissions.with(this)
                .permission(Permission.RECORD_AUDIO)
                .request { _, granted ->
                    if (granted) {
                        bindingHolder.get().audioDialog.startRecording()
                    }
                }
        }
    }

    /**
     * 加载tab图标
     */
    fun loadTabIcons() {
        val categories = StickerCatalog.stickerCategories
        val tabLayout: ViewGroup = bindingHolder.get().tabLayout
        // Tab views are taken from the strip's first child. Index i is matched with category i,
        // and any index missing a URL, a tab view or an ImageView is skipped.
        val container = tabLayout.getChildAt(0) as? ViewGroup

        if (container != null) {
            val tabCount = bindingHolder.get().tabLayout.tabCount
            for (index in 0 until tabCount) {
                val iconUrl = categories.getOrNull(index)?.iconUrl ?: continue
                val tabView = container.getChildAt(index) ?: continue
                val imageView = findImageView(tabView) ?: continue

                // 加载网络图片
                Glide.with(this)
                    .load(iconUrl)
                    .placeholder(R.mipmap.diary_edit_2)
                    .error(R.mipmap.diary_edit_2)
                    .into(imageView)
            }
        }
    }

    /**
     * The icon shows viewModel.diaryPermission: 1 and 2 have their own images and any other value
     * gets the default.
     */
    fun updateMoodIcon() {
        bindingHolder.get().weatherIcon.setImageResource(
            when (viewModel.diaryPermission) {
                1 -> R.mipmap.diary_edit_case_1
                2 -> R.drawable.ic_mood_sad
                else -> R.mipmap.diary_edit
            }
        )
    }

    fun updateLockView() {
        // The premium badge is shown only while premium access is missing.
        bindingHolder.get().premiumIcon.visibility = if (hasPremiumAccess()) View.GONE else View.VISIBLE
    }

    override fun finish() {
        super.finish()
        // The exit animation is set after super.finish so it applies to this close.
        ActivityNavigator.applyExitTransition(this)
    }

    override fun listenKeyboard(): Boolean {
        return true
    }

    override fun initStatusBar() {
    }

    override fun initListener() {
    }

    /** The system bar's height goes above the title bar; the keyboard inset is handled in onKeyboardChanged. */
    override fun applyInsets(imeBottom: Int, insets: Insets) {
        // Only the top system-bar inset is applied here; imeBottom is not used.
        bindingHolder.get().titleBar.setPadding(0, insets.top, 0, 0)
    }

    override fun initObserver() {
        // Each result gets a new DiaryEditCallback2 with action 17.
        viewModel.resultLiveData.observe(this) { result ->
            DiaryEditCallback2(this, 17)(result)
        }
        // The binding is read once and captured by the diaryState observer.
        val binding = bindingHolder.get()
        viewModel.progressLiveData.observe(this) { progress ->
            bindingHolder.get().audioDialog.setProgress(progress)
        }
        // A null diary is ignored, so the page keeps what it already shows.
        viewModel.diaryState.observe(this) { diary ->
            if (diary != null) DiaryEditUpdateCallback(this, binding, 4)(diary)
        }
        // The user's sticker groups (ResultFetcher) become the panel's tabs (DiaryEditCallback2's last branch).
        viewModel.stickerGroups.observe(this) { DiaryEditCallback2(this, 18)(it) }
    }

    override fun initData2() {
        // Without extras nothing is loaded or set up here.
        val bundle = intent.extras
        if (bundle != null) {
            try {
                // A missing Diary payload is turned into BadParcelableException, so it reaches the
                // same catch below: a toast, then finish.
                if (bundle.containsKey("diary")) {
                    val diary = CommonUtils.getParcelableExtraCompat(intent, "diary", Diary::class.java)
                        ?: throw BadParcelableException("Missing Diary payload")
                    // True only for an entry with id 0 and a non-empty uuid. For example, id 0
                    // with a uuid gives true, and id 12 gives false.
                    val isPermitted = diary.id == 0L && !diary.uuid.isNullOrEmpty()
                    viewModel.diaryState.value = diary
                    viewModel.diaryPermission = diary.accessPermission
                    viewModel.isPermitted.value = isPermitted
                    // An entry passed in skips the draft lookup, the emoji and the date setup
                    // below.
                    return
                }
                // A new page starts as true, so onBackPressed offers the save dialog for it.
                viewModel.isPermitted.value = true
                // A new page first takes up the draft the auto-save kept (AutoSaveDraft), if there is one.
                NoticeRouter.createUserStore().all().firstOrNull { it.uuid == currentUserId }?.let {
                    viewModel.diaryState.value = it
                    // A restored draft returns early, so loadDiaryState is not launched for it.
                    viewModel.isLoading = true
                    isLoading = true
                    return
                }
                val emj: Emj? = bundle.getParcelable("emj")
                if (emj != null) {
                    bindingHolder.get().diaryView.setEmj(emj)
                }
                // Uses the current time when the extras have no "diary_date".
                bindingHolder.get().diaryView.setDate(bundle.getLong("diary_date", System.currentTimeMillis()))
                // Runs only for a new page with no draft.
                lifecycleScope.launch { loadDiaryState(this@DiaryEditActivity) }
            } catch (e: BadParcelableException) {
                ArrayUtils.show(this, R.string.payload_transfer_failure)
                finish()
            }
        }
    }

    override fun initView() {
        bindingHolder.get().diaryPal.setOnClickListener(ClickHandler(this, 6))
        // Passed as a lambda, so the edit view sees a later unlock without being set up again.
        bindingHolder.get().diaryView.setHasPremiumEditingAccess { hasPremiumAccess() }
        bindingHolder.get().diaryView.setOnAttachmentBlocked { type, reason -> MultiLambda(this, 6)(type, reason) }

        ActivityNavigator.observeKeyboard(this)

        // 标题栏返回按钮
        bindingHolder.get().titleBar.setLeftIconClick { onBackPressed() }

        // 标题栏保存按钮
        bindingHolder.get().titleBar.setRightIconClick { saveDiary(false) }

        updateMoodIcon()

        // 点击切换日记可见权限
        bindingHolder.get().weatherIcon.setClickAction {
            // Any value other than 1 becomes 1, and 1 becomes 2. So 0 goes to 1, then 2, then back
            // to 1.
            viewModel.diaryPermission = if (viewModel.diaryPermission == 1) 2 else 1
            updateMoodIcon()
        }

        // Focusing the title or the content field closes the sticker panel.
        bindingHolder.get().diaryView.titleEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                bindingHolder.get().stickerPanel.visibility = View.GONE
            }
        }
        bindingHolder.get().diaryView.contentEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                bindingHolder.get().stickerPanel.visibility = View.GONE
            }
        }

        // 标题与内容输入变化时标记为需要保存
        val diaryView = bindingHolder.get().diaryView
        // Any edit to the title or content sets isPermitted, so leaving now shows the save dialog
        // instead of the other prompt.
        diaryView.titleEditText.doAfterTextChanged { viewModel.isPermitted.value = true; viewModel.isLoading = true }
        diaryView.contentEditText.doAfterTextChanged { viewModel.isPermitted.value = true; viewModel.isLoading = true }

        val binding = bindingHolder.get()
        binding.stickerIcon.setClickAction {
            bindingHolder.get().stickerPanel.visibility = View.VISIBLE
        }
        binding.emojiIcon.setClickAction {
            bindingHolder.get().emojiPanel.visibility = View.VISIBLE
        }
        // A tab tap moves the pager without animation. TabPageChangeListener, registered below,
        // handles the pager-to-tab direction.
        binding.tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                binding.pager.setCurrentItem(position, false)
            }

            override fun onTabReselect(position: Int) {
            }
        })
        binding.stickerCloseIcon.setClickAction {
            bindingHolder.get().stickerPanel.visibility = View.GONE
        }

        // Premium access is checked on each call. A locked-category event goes through the same
        // unlock flow as the other tools and then redraws all pages.
        stickerPagerAdapter = HistoryGroupAdapter(
            { hasPremiumAccess() },
            // The locked category's unlock tap asks to unlock (as the other premium tools do); the pages then show unlocked.
            { event -> if (event is HistoryGroupEvent) confirmThenRun { stickerPagerAdapter.notifyDataSetChanged() } },
        )
        // A picked sticker goes onto the page this binding holds (ActionTask 7).
        stickerPagerAdapter.pool = RenderNodeHolder(binding, 0)
        val pager = binding.pager
        pager.adapter = stickerPagerAdapter
        // Called after the adapter is assigned, since refreshStickerTabs returns early before
        // that.
        refreshStickerTabs()
        pager.registerOnPageChangeCallback(TabPageChangeListener(Ref.IntRef(), binding, this))
        // Picking a sticker closes the panel.
        stickerPagerAdapter.onStickerPicked = {
            binding.stickerPanel.visibility = View.GONE
        }

        val toolBinding = bindingHolder.get()
        toolBinding.videoIcon.setClickAction { pickMedia(MediaType2.VIDEO) }
        toolBinding.editIcon.setClickAction { pickMedia(MediaType2.PHOTO) }
        toolBinding.textColorIcon.setClickAction {
            // Each tap toggles the text colour selector between shown and hidden.
            toolBinding.colorSelect.visibility =
                if (toolBinding.colorSelect.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        toolBinding.audioIcon.setClickAction { requestAudioPermission() }
        // A finished recording goes into the page (DiaryEditCallback2 action 16), as from the more menu (action 3).
        toolBinding.audioDialog.mOnRecordFinish = { DiaryEditCallback2(this, 16)(it) }
        toolBinding.deleteIcon.setClickAction { DiaryEditCallback2(this, 3)(it) }
        toolBinding.titleColorIcon.setClickAction {
            toolBinding.labelColorSelect.visibility = View.VISIBLE
            ActivityNavigator.hideKeyboard(this)
        }
        toolBinding.freeStickerIcon.setClickAction { pickFreeSticker() }
        toolBinding.emojiPanelContainer.setClickAction { ActivityNavigator.hideKeyboard(this) }
        // A successful unlock hides the premium badge again.
        toolBinding.premiumIcon.setClickAction { confirmThenRun { updateLockView() } }
        // A todo box at the start of the cursor's line, on or off (DiaryEditCallback2 action 5).
        toolBinding.pinIcon.setClickAction { DiaryEditCallback2(this, 5)(it) }

        // Sets the badge once at start. onResume and the unlock path update it later.
        updateLockView()

        // 表情符号面板
        val panelBinding = bindingHolder.get()
        val emojiPanelBinding = bindingHolder.get().emojiPanel.binding
        // The emoji panel is used here without its delete, done and title views.
        emojiPanelBinding.btnDelete.visibility = View.GONE
        emojiPanelBinding.btnDone.visibility = View.GONE
        emojiPanelBinding.tvTitle.visibility = View.GONE

        bindingHolder.get().emojiPanel.mOnEmjClick = { DiaryEditUpdateCallback(this, panelBinding, 0)(it) }
        val editView = panelBinding.diaryView
        editView.emjImageView.setClickAction {
            bindingHolder.get().emojiPanel.visibility = View.VISIBLE
        }
        editView.setOnAlignChanged { AlignmentCallback(panelBinding, 0)(it) }
        panelBinding.shareIcon.setClickAction { AlignmentCallback(panelBinding, 1)(it) }
        // Applies the current content alignment now that the align listener is attached.
        editView.applyContentAlign()
        panelBinding.weatherDialog.onWeatherSelect = { weather ->
            bindingHolder.get().diaryView.setWeather(weather as WeatherEntity)
        }
        panelBinding.calendarDialog.onCalendarSelectListener = { date ->
            bindingHolder.get().diaryView.setDate((date as Calendar).timeInMillis)
        }
        editView.setOnWeatherClick { DiaryEditUpdateCallback(this, panelBinding, 1)(it) }
        editView.setOnDateClick { DiaryEditUpdateCallback(this, panelBinding, 2)(it) }

        bindingHolder.get().colorSelect.setOnColorSelectedListener { DiaryEditCallback2(this, 8)(it) }

        // 标题背景颜色选择器
        val labelBinding = bindingHolder.get()
        val labelDiaryView = labelBinding.diaryView
        // The selector is set from the position the view reports after setTitleBg(4), so the two
        // cannot disagree.
        labelDiaryView.setTitleBg(4)
        val titleBgPosition = labelDiaryView.getTitleBgPosition()
        val labelColorSelect = labelBinding.labelColorSelect
        labelColorSelect.setSelectedIndex(titleBgPosition)
        labelColorSelect.setOnColorSelectedListener { index ->
            labelBinding.diaryView.setTitleBg(index)
        }

        // 初始化定位
        if (XXPermissions.isGranted(mContext, Permission.ACCESS_FINE_LOCATION, Permission.ACCESS_COARSE_LOCATION)) {
            requestLocation()
        } else {
            if (!AppBootstrap.getBoolean("is_show_location_des_dialog", false)) {
                AppBootstrap.putBoolean("is_show_location_des_dialog", true)
                val dialog = ContentDialog(mContext, null)
                dialog.setTitle(AppUtils.getFormattedString(R.string.permission_request_title))
                dialog.setContent(AppUtils.getFormattedString(R.string.permission_location_detail))
                dialog.tvContent.gravity = Gravity.START
                dialog.onCheck = { requestLocationPermission() }
                dialog.show()
            } else {
                requestLocationPermission()
            }
        }
        // Auto-save runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            autoSaveStarterCoroutine()
        }
    }

    override fun onBackPressed() {
        // Back is ignored while a save or exit is in progress.
        if (!isExiting && !isSaving) {
            // Callbacks registered with the dispatcher take priority over this handling.
            if (onBackPressedDispatcher.hasEnabledCallbacks()) {
                super.onBackPressed()
                return
            }

            // While the unlock prompt is attached, back does nothing here.
            if (confirmDialog?.parent == null) {
                // An open sticker panel is closed first, and the activity stays.
                if (bindingHolder.get().stickerPanel.visibility == View.VISIBLE) {
                    bindingHolder.get().stickerPanel.visibility = View.GONE
                    return
                }

                // For a page marked with isPermitted, the dialog's cancel saves with discard
                // (null), and its confirm saves the collected entry. Both then finish through
                // saveDiary.
                if (viewModel.isPermitted.value == true) {
                    val dialog = ContentDialog(mContext, null)
                    dialog.setTitle(AppUtils.getFormattedString(R.string.save_diary))
                    dialog.setContent(AppUtils.getFormattedString(R.string.confirm_save_diary))
                    dialog.onCancel = { saveDiary(true) }
                    dialog.onCheck = { saveDiary(false) }
                    dialog.show()
                    return
                }

                // Otherwise confirming only finishes, and cancelling stays on the page.
                val dialog = ContentDialog(mContext, null)
                dialog.setTitle(AppUtils.getFormattedString(R.string.login_and_save))
                dialog.setContent(AppUtils.getFormattedString(R.string.confirm_login_and_save))
                dialog.onCheck = { finish() }
                dialog.show()
            }
        }
    }

    override fun onPause() {
        // Hides the pal views and stops audio so nothing keeps playing or showing while the screen
        // is paused.
        bindingHolder.get().diaryPal.setEditorVisible(false)
        historyManager.hide()
        bindingHolder.get().audioDialog.stop()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            // Restarts auto-save on each resume.
            viewModel.resumeAutoSave()
        }
        updateLockView()

        // With the pal feature off, any running load is cancelled and the id and result are
        // cleared, so the pal shows nothing.
        if (!AppBootstrap.getBoolean("EMMO.palFeature.isEnabled", true)) {
            viewModel.palJob?.cancel(null)
            viewModel.palId = null
            viewModel.resultLiveData.value = null
        } else {
            // A user that is not logged in, or has a blank id, counts as no pal (null).
            var palId: String? = UserSessionManager.getCurrentUser().userId
            if (palId != null) {
                if (!UserSessionManager.isLoggedIn() || palId.isBlank()) {
                    palId = null
                }
            }
            // 同一个 Pal 正在加载或已有结果时不重复请求
            val unchanged = palId == viewModel.palId &&
                    (viewModel.palJob?.isActive == true || viewModel.resultLiveData.value != null)
            // A reload happens only when the id changed or nothing is running or loaded. For
            // example, the same id with a finished job and a null result loads again. A null id
            // clears the state without launching a load.
            if (!unchanged) {
                viewModel.palJob?.cancel(null)
                viewModel.palId = palId
                viewModel.resultLiveData.value = null
                if (palId != null) {
                    // Launched in viewModelScope, so the load is tied to the view model rather
                    // than to this activity's lifecycle.
                    viewModel.palJob = viewModel.viewModelScope.launch {
                        viewModel.loadPalResult(palId)
                    }
                }
            }
        }
        bindingHolder.get().diaryPal.setEditorVisible(AppBootstrap.getBoolean("EMMO.palFeature.isEnabled", true))
        // Posted so it runs after the current layout pass.
        bindingHolder.get().root.post(ScrollRunnable(this, 1))

        // Rebuilds the tabs and icons and reloads through the view model each time the screen
        // resumes, once the adapter exists.
        if (::stickerPagerAdapter.isInitialized) {
            refreshStickerTabs()
            val stickerViewModel = viewModel
            stickerViewModel.viewModelScope.launch {
                stickerViewModel.reloadResult()
            }
        }
    }

    /**
     * i > 0 is treated as keyboard shown, and i also sets the toolbar's bottom padding. ui gives
     * the theme applied to the editor, the pal, the sticker pages, the audio card and the emoji
     * panel.
     */
    override fun onKeyboardChanged(i: Int, ui: ColorPickerTab) {
        PushUtils.applyBackground(bindingHolder.get().editContainer, ui)
        historyManager.refreshTheme()

        stickerPagerAdapter.themeColors = ui
        stickerPagerAdapter.notifyDataSetChanged()

        val shadowRoot: ThemeShadowLayout = bindingHolder.get().audioDialog.binding.rootView
        PushUtils.applyCardStyle(shadowRoot, ui)

        // With the keyboard up, the toolbar goes flat, the emoji container shows and the sticker
        // panel closes. The content field is scrolled into view only if it has focus.
        if (i > 0) {
            PushUtils.clearStyle(bindingHolder.get().toolBar)
            bindingHolder.get().emojiPanelContainer.visibility = View.VISIBLE
            bindingHolder.get().stickerPanel.visibility = View.GONE
            if (bindingHolder.get().diaryView.contentEditText.hasFocus()) {
                val message = "bottom:" + bindingHolder.get().diaryView.bottom +
                        ",toolBar height:" + bindingHolder.get().toolBar.height
                AppLogger.v(message)
                // 键盘打开时，将输入框滚动到可见区域
                bindingHolder.get().contentScroll.post(ScrollRunnable(this, 0))
            }
        } else {
            bindingHolder.get().emojiPanelContainer.visibility = View.GONE
            // With the keyboard down, the toolbar stays flat while the sticker panel is open and
            // otherwise gets the card style.
            if (bindingHolder.get().stickerPanel.visibility == View.VISIBLE) {
                PushUtils.clearStyle(bindingHolder.get().toolBar)
            } else {
                PushUtils.applyCardStyle(bindingHolder.get().toolBar, ui)
            }
        }
        PushUtils.applyBottomPaddingInset(bindingHolder.get().toolBar, i, 0)
        PushUtils.applyBackground(bindingHolder.get().emojiPanel.getRoot(), ui)
        PushUtils.applyCardStyle(bindingHolder.get().emojiPanel.getRoot(), ui)
    }

    fun runPendingAction() {
        // Runs only when the activity is at least RESUMED and not finishing or destroyed;
        // otherwise the action is kept.
        if (!isFinishing && !isDestroyed && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            val action = pendingAction
            if (action != null) {
                // Cleared before the call, so an action that queues another, or re-enters here,
                // does not run twice.
                pendingAction = null
                action()
            }
        }
    }

    /**
     * Saves at most once. discard = true passes null instead of the page. collectDiary runs before
     * the coroutine, while the views are current, and isSaving is set before the launch so back,
     * unlock and repeat saves are blocked at once.
     */
    fun saveDiary(discard: Boolean) {
        if (!isSaving && !isSaved) {
            val diary = if (discard) null else collectDiary()
            isSaving = true
            lifecycleScope.launch {
                viewModel.saveDiary(diary)
                isSaved = true
                finish()
            }
        }
    }

    fun hasPremiumAccess(): Boolean {
        // True with VIP or after a successful temporary unlock in this activity.
        return AppBootstrap.isVip() || isTemporarilyUnlocked
    }

    /** Editing extras stay locked until premium access is there (VIP or a temporary unlock). */
    val isLocked: Boolean get() = !hasPremiumAccess()

    fun pickMedia(mediaType: MediaType2) {
        // Does nothing when the page cannot take another item of this type.
        if (!bindingHolder.get().diaryView.canAddType(mediaType)) {
            return
        }
        val attachmentController = bindingHolder.get().diaryView.editState
        val isVideo = mediaType == MediaType2.VIDEO
        val picker = EasyPhotos.createAlbum(this, true, false, GlideEngine.getInstance())
            .setFileProviderAuthority(packageName + ".FileProvider")
        if (isVideo) {
            picker.filter("video")
        }
        // The number of items the picker allows comes from editState.computeOffset for this media
        // type. Video mode also filters the album to videos.
        picker.setCount(attachmentController.computeOffset(mediaType))
        picker.start(object : SelectCallback() {
            override fun onResult(photos: ArrayList<Photo>?, isOriginal: Boolean) {
                // A null result is ignored.
                bindingHolder.get().diaryView.addAttachments(photos ?: return)
            }

            override fun onCancel() {}
        })
    }

    fun pickFreeSticker() {
        if (!bindingHolder.get().diaryView.canAddType(MediaType2.FREE_STICKER)) {
            return
        }
        // Picks one image and places it on the page as a free sticker; a null result is ignored.
        EasyPhotos.createAlbum(this, false, false, GlideEngine.getInstance())
            .setFileProviderAuthority(packageName + ".FileProvider")
            .setCount(1)
            .start(object : SelectCallback() {
                override fun onResult(photos: ArrayList<Photo>?, isOriginal: Boolean) {
                    bindingHolder.get().diaryView.addImageSticker(photos ?: return)
                }

                override fun onCancel() {}
            })
    }

    /**
     * 根据当前编辑内容生成日记
     */
    fun collectDiary(): Diary {
        // Builds a new Diary from what the editor shows. Spans become JSON lists and stickers a
        // JSON array string. id, uuid and createDate are carried over from viewModel.diaryState
        // when present.
        val diaryView = bindingHolder.get().diaryView
        val contentEditText = diaryView.contentEditText
        val text = contentEditText.text
        val foregroundSpans = contentEditText.collectColorSpans()
        val attachSpans = contentEditText.collectMediaSpans()
        val todoSpans = contentEditText.collectTagSpans()

        val stickerArray = JSONArray()
        for (item in diaryView.getStickerList()) {
            val stickerJson = JSONObject()
            stickerJson.put("type", item.layer)
            stickerJson.put("source_type", item.type)
            val remotePath = item.text
            if (remotePath != null) {
                stickerJson.put("remote_path", remotePath)
            }
            // The 9 values of the sticker's 3x3 matrix are stored with its size and bitmap size,
            // plus the screen density and width at save time.
            val matrixValues = FloatArray(9)
            // The sticker's position among stickerLayout's children, which gives its stacking
            // order. It is -1 if the view is not a child there.
            val index = diaryView.stickerLayout.indexOfChild(item.sticker)
            item.sticker.sticker.matrix.getValues(matrixValues)
            stickerJson.put("matrix", JSON.toJSON(matrixValues))
            stickerJson.put("index", index)
            stickerJson.put("fit_width", item.sticker.width)
            stickerJson.put("fit_height", item.sticker.height)
            val bitmap = item.sticker.sticker.bitmap
            // A sticker with no bitmap records 0 for both bitmap width and height.
            stickerJson.put("bitmap_width", bitmap?.width ?: 0)
            val heightBitmap = item.sticker.sticker.bitmap
            stickerJson.put("bitmap_height", heightBitmap?.height ?: 0)
            stickerJson.put("sticker_density", resources.displayMetrics.density)
            stickerJson.put("reference_width", resources.displayMetrics.widthPixels)
            val type = item.layer
            // Layer 0 stores the resource entry name of item.color, not the numeric id. Layer 1
            // stores fontName, and for an http or https fontName it also writes remote_path,
            // replacing any value from item.text. Other layers store no path.
            if (type == 0) {
                stickerJson.put("path", resources.getResourceEntryName(item.color))
            } else if (type == 1) {
                stickerJson.put("path", item.fontName)
                // 网络贴纸同时记录远程地址
                if (item.fontName.startsWith("http://") || item.fontName.startsWith("https://")) {
                    stickerJson.put("remote_path", item.fontName)
                }
            }
            stickerArray.add(stickerJson)
        }
        // No stickers gives an empty string rather than "[]".
        val stickers = if (stickerArray.isNotEmpty()) stickerArray.toJSONString() else ""

        val emoji = diaryView.getEmoji()
        val oldDiary = viewModel.diaryState.value
        val userId = currentUserId
        val date = diaryView.getDate()
        val month = DiaryUtils.formatDate(diaryView.getDate(), "yyyy-MM")
        val updateTime = System.currentTimeMillis()
        // A new entry takes the current time as its creation date. An existing entry keeps its
        // own.
        val createTime = oldDiary?.createDate ?: System.currentTimeMillis()
        val title = diaryView.title
        val titleBgPosition = diaryView.getTitleBgPosition()
        // U+FFFC is the object replacement character used to hold a place for embedded objects.
        // Swapping it one-for-one with a space keeps the text length, so the span offsets saved
        // beside it still line up.
        val content = text.toString().replace('\uFFFC', ' ')
        val json = AppBootstrap.json
        val foregroundJson = json.encodeToString(ListSerializer(ForegroundAttr.serializer()), foregroundSpans)
        val contentAlign = diaryView.getContentAlign()
        val attachJson = json.encodeToString(ListSerializer(AttachAttr.serializer()), attachSpans)
        val todoJson = json.encodeToString(ListSerializer(TodoAttr.serializer()), todoSpans)
        // A missing coordinate is saved as 0.0.
        val longitude = viewModel.longitude.value ?: 0.0
        val latitude = viewModel.latitude.value ?: 0.0
        val weather = diaryView.getWeather().type
        val accessPermission = viewModel.diaryPermission

        val diary = Diary(
            date = date,
            yearMonth = month,
            createDate = createTime,
            updateDate = updateTime,
            title = title,
            titleBgPos = titleBgPosition,
            content = content,
            foregroundAttr = foregroundJson,
            align = contentAlign,
            attachAttr = attachJson,
            todoAttr = todoJson,
            latitude = latitude,
            longitude = longitude,
            weather = weather,
            sticker = stickers,
            accessPermission = accessPermission,
        )
        diary.applyEmj(emoji)
        // The id is copied only when above 0; otherwise the constructor's default is kept.
        if (oldDiary != null && oldDiary.id > 0L) {
            diary.id = oldDiary.id
        }
        if (oldDiary != null) {
            // A null or empty uuid is not copied, so the new Diary keeps its own.
            val uuid = oldDiary.uuid
            if (!uuid.isNullOrEmpty()) {
                diary.uuid = oldDiary.uuid
            }
        }
        return diary
    }
}
