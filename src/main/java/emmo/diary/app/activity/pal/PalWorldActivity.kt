package emmo.diary.app.activity.pal

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.graphics.Insets
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import app.AppBootstrap
import app.base.BaseActivity
import app.binding.MainScreenBinding3
import app.content.User
import app.diary.ui.CallbackHandler
import app.diary.ui.BackPressedHandler
import app.net.result.EMPal
import app.net.result.PWPlacedItem
import app.net.result.PWWorld
import app.net.result.PalWorldItem
import app.net.result.PlaceItemContent
import app.net.result.PlaceItemGroup
import app.pal.ui.DismissClickListener
import app.pal.ui.PalImageLoader
import app.pal.ui.PalWorldActionHandler
import app.pal.ui.PalWorldActionHandler2
import app.pal.ui.PalWorldClickListener
import app.pal.ui.PalWorldLoader
import app.pal.ui.PalWorldResultCallback
import app.pal.ui.PalWorldRunnable
import app.pal.ui.PalWorldTask
import app.pal.ui.PalWorldTouchListener
import app.pal.ui.TiledImageTarget
import app.pal.ui.WorldShareLauncher
import app.pal.ui.openPalCommentTab
import app.pal.ui.saveShareImageTask
import app.reflect.ActivityNavigator
import app.sync2.StoreViewModel
import app.util.ArrayUtils
import app.util2.AppUtils2
import emmo.diary.app.R
import emmo.diary.app.adapter.PickerSectionAdapter
import emmo.diary.app.adapter.ThumbnailAdapter
import app.net.result.CategoryType
import app.sync2.CallbackAdapter
import androidx.viewpager2.widget.ViewPager2
import emmo.diary.app.view.dialog.PalInfoDialog
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.hypot
import kotlin.math.max

/**
 * A pal's world: the placed items on a zoomable ground, the pal standing in it, and, for the
 * owner, an edit mode that moves, flips, layers and removes items with undo, saved in one batch.
 * Opened with "extra_user_id" (null or the current user's id for the own world).
 */
class PalWorldActivity : BaseActivity<MainScreenBinding3, StoreViewModel>() {
    @JvmField var isOwnWorld = true
    @JvmField var isEditMode = false
    @JvmField var isResumed = false
    @JvmField var latestPals: List<PWPlacedItem> = emptyList()
    @JvmField var bobAnimator: ObjectAnimator? = null

    var isReady = false
    var isToolbarCollapsed = AppBootstrap.getBoolean("palWorldToolBarCollapsed", false)
    var hasPendingChange = false
    var hasMatch = false
    var skipGuide = false
    var pendingPalName: String? = null
    var pendingItem: PalWorldItem? = null
    var focusedItemId: String? = null
    var selectedPalId: String? = null
    var pendingRecenterId: String? = null
    var pendingCount2 = 0
    var currentWorld: PWWorld? = null
    var zoomHomePos: Pair<Int, Int>? = null
    var defaultScale = 1f
    var draggedItem: PWPlacedItem? = null
    var pagerAdapter: PickerSectionAdapter? = null

    /** The world the loading overlay follows, and the ids it has already entered and faded out. */
    var currentWorldId: String? = null
    var enteredWorldId: String? = null
    var finishedWorldId: String? = null
    var loadingJob: Job? = null
    /** Reloads of a world already shown skip the overlay. */
    var silentLoading = false

    /** Item views and their current (possibly edited) state, by placed-item id. */
    val pageViews = HashMap<String, ImageView>()
    val itemStates = LinkedHashMap<String, PWPlacedItem>()
    val dirtyIds = LinkedHashSet<String>()
    val removedItems = LinkedHashMap<String, PWPlacedItem>()
    val undoStack = ArrayDeque<PWPlacedItem>()

    val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val shadowViewTag = "pal_world_shadow"
    val bubbleController = BubbleController()

    val lazyBubbleLoader = lazy { PalImageLoader(bindingHolder.binding.iconNinth, R.drawable.pal_world_pal) }
    val lazyPanelLoader = lazy { PalImageLoader(bindingHolder.binding.includedPanel.primaryImage) }
    val lazyOverlayTarget = lazy {
        TiledImageTarget(bindingHolder.binding.iconFirst, CallbackHandler(23, bindingHolder.binding.iconFirst.drawable, this))
    }
    val lazyInfoDialog = lazy { PalInfoDialog(this) }

    val photoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PalWorldResultCallback(this, 1))
    private val worldsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PalWorldResultCallback(this, 0))
    private val storeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PalWorldResultCallback(this, 2))
    /** The pal's mail hands back the pal with its letters read, which the world keeps. */
    private val mailLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result.data?.getStringExtra("extra_updated_pal")?.let { viewModel.draftLive.value = AppBootstrap.json.decodeFromString(EMPal.serializer(), it) }
    }

    val binding: MainScreenBinding3
        get() = bindingHolder.binding

    fun palViewModel(): StoreViewModel = viewModel

    fun requireViewModel(): StoreViewModel = viewModel

    /** Height the bottom sheet may take: the screen below the title bar. */
    val availableHeight: Int
        get() = max(0, bindingHolder.binding.root.height - bindingHolder.binding.panelFirst.bottom)

    private var sheetAnimator: ValueAnimator? = null
    private var dragStartX = 0f
    private var dragStartY = 0f
    private var dragOriginX = 0f
    private var dragOriginY = 0f

    override fun initView() {
        val userId = intent.getStringExtra("extra_user_id")?.takeUnless { it.isBlank() }
        isOwnWorld = userId == null || userId == AppBootstrap.getCurrentUid()
        viewModel.selectedId = if (isOwnWorld) null else userId
        viewModel.autoLoad = isOwnWorld
        val binding = bindingHolder.binding
        binding.scrollView.setContentView(binding.zoomableFrame)
        defaultScale = binding.scrollView.currentScale
        binding.text3.visibility = if (isOwnWorld) View.GONE else View.VISIBLE
        updateFilterToggle(false)
        setEditMode(false, false)
        // The item sheet: the owner's items, one page per category; a tapped item is placed in the world.
        val thumbnails = LinkedHashMap<CategoryType, ThumbnailAdapter>()
        CategoryType.entries.forEach { thumbnails[it] = ThumbnailAdapter(PalWorldActionHandler2(this, 11), PalWorldActionHandler2(this, 11)) }
        pagerAdapter = PickerSectionAdapter(CategoryType.entries.map { it.value to it }, thumbnails, CallbackAdapter(9, this))
        binding.frameSecond.addView(ViewPager2(this).apply { adapter = pagerAdapter },
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT).apply { topMargin = binding.anchorView.layoutParams.height })
    }

    override fun initObserver() {
        viewModel.errorLive.observe(this) { if (it != null) { PalWorldActionHandler(this, 15).invoke(it); enterLoadedWorld() } }
        viewModel.draftLive.observe(this) { PalWorldActionHandler(this, 7).invoke(it) }
        viewModel.pendingLive.observe(this) { if (it != null) PalWorldActionHandler(this, 9).invoke(it) }
        viewModel.selectedLive.observe(this) { PalWorldActionHandler(this, 6).invoke(it) }
        viewModel.messageLive.observe(this) { PalWorldActionHandler(this, if (it is User) 8 else 4).invoke(it) }
        viewModel.noticeLive.observe(this) { PalWorldActionHandler(this, 14).invoke(it) }
        viewModel.categoryItemsLive.observe(this) { PalWorldActionHandler(this, 11).invoke(it) }
        // The loading overlay follows the load; once the world's data is in, its pictures are fetched and the scene shown.
        viewModel.stateLive.observe(this) { state ->
            val loading = bindingHolder.binding.loadingView
            if (!silentLoading) loading.setProgress(state.progress)
            val scene = viewModel.pendingState
            if (scene != null && loadingJob?.isActive != true) {
                val pictures = LinkedHashSet<Triple<String, Int, Int>>()
                for (placed in scene.inventory.list) {
                    val url = placed.item.assetsUrl ?: placed.item.imageUrl
                    if (placed.isPlacedInWorld && !url.isNullOrBlank()) pictures.add(Triple(url, AppUtils2.dpToPx(placed.item.width.toFloat()), AppUtils2.dpToPx(placed.item.height.toFloat())))
                }
                loadingJob = lifecycleScope.launch { PalWorldLoader(this@PalWorldActivity, state.generation, pictures).load() }
            }
            enterLoadedWorld()
        }
    }

    /** Once the load is complete and its world applied (the loader applies it after its pictures), whichever comes last: the overlay hides and the world is entered. */
    private fun enterLoadedWorld() {
        val world = viewModel.errorLive.value as PWWorld?
        if (viewModel.stateLive.value?.isComplete == true && world != null && world.id != enteredWorldId) {
            enteredWorldId = world.id
            bindingHolder.binding.loadingView.visibility = View.GONE
            enterWorld(world.id)
        }
    }

    override fun initData2() {
        viewModel.load()
    }

    override fun initListener() {
        val binding = bindingHolder.binding
        binding.iconSecond.setOnClickListener(PalWorldClickListener(this, 0))
        binding.captionText.setOnClickListener(PalWorldClickListener(this, 1))
        binding.zoomableFrame.setOnClickListener(PalWorldClickListener(this, 2))
        binding.iconThird.setOnClickListener { PalWorldActionHandler(this, 16).invoke(it) }
        binding.iconFourth.setOnClickListener { PalWorldActionHandler(this, 17).invoke(it) }
        binding.iconFifth.setOnClickListener { PalWorldActionHandler(this, 18).invoke(it) }
        binding.iconSixth.setOnClickListener { PalWorldActionHandler(this, 19).invoke(it) }
        binding.text3.setOnClickListener { PalWorldActionHandler(this, 20).invoke(it) }
        binding.titleText.setOnClickListener { PalWorldActionHandler2(this, 1).invoke(it) }
        binding.iconSeventh.setOnClickListener { PalWorldActionHandler(this, 21).invoke(it) }
        binding.iconEighth.setOnClickListener { PalWorldActionHandler(this, 22).invoke(it) }
        binding.iconNineteenth.setOnClickListener { PalWorldActionHandler(this, 23).invoke(it) }
        binding.iconTenth.setOnClickListener { PalWorldActionHandler(this, 24).invoke(it) }
        binding.iconEleventh.setOnClickListener { PalWorldActionHandler(this, 25).invoke(it) }
        binding.iconNinth.setOnClickListener { PalWorldActionHandler(this, 26).invoke(it) }
        binding.iconTwelfth.setOnClickListener { PalWorldActionHandler(this, 27).invoke(it) }
        binding.iconThirteenth.setOnClickListener { PalWorldActionHandler(this, 28).invoke(it) }
        findViewById<View>(R.id.iconSecondTitlebar).setOnClickListener { PalWorldActionHandler(this, 29).invoke(it) }
        binding.iconFourteenth.setOnClickListener { PalWorldActionHandler2(this, 2).invoke(it) }
        binding.iconSixteenth.setOnClickListener { PalWorldActionHandler2(this, 4).invoke(it) }
        binding.iconSeventeenth.setOnClickListener { PalWorldActionHandler2(this, 5).invoke(it) }
        binding.iconEighteenth.setOnClickListener { lifecycleScope.launch { openPalCommentTab(this, this@PalWorldActivity, 0) } }
        findViewById<View>(R.id.iconSecondTitlebar2).setOnClickListener { PalWorldActionHandler2(this, 8).invoke(it) }
        binding.iconTwentieth.setOnClickListener { PalWorldActionHandler2(this, 3).invoke(it) }
        binding.anchorView.setOnTouchListener(PalWorldTouchListener(Ref.FloatRef(), Ref.IntRef(), this))
        onBackPressedDispatcher.addCallback(this, BackPressedHandler(this, false, 5))
        binding.scrollView.post(PalWorldRunnable(this, 3))
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {
        bindingHolder.binding.root.updatePadding(top = insets.top, bottom = insets.bottom)
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        bindingHolder.binding.iconNinth.postDelayed(PalWorldTask(this), 3000L)
    }

    override fun onPause() {
        isResumed = false
        bobAnimator?.cancel()
        super.onPause()
    }

    /** The world with [worldId] has loaded: centre it, then offer the guide. */
    fun enterWorld(worldId: String) {
        currentWorldId = worldId
        silentLoading = true
        bindingHolder.binding.scrollView.post(PalWorldRunnable(this, 3))
        maybeShowGuide()
    }

    /** Leaves the world; [denied] marks a world the user may not visit. */
    fun exitWorld(denied: Boolean) {
        if (denied) setResult(RESULT_CANCELED)
        finish()
    }

    /** Clears what the previous world left on screen before another one loads. */
    fun resetWorldUi() {
        clearSelection()
        hideSheet()
        pageViews.clear()
        itemStates.clear()
        dirtyIds.clear()
        removedItems.clear()
        undoStack.clear()
        bindingHolder.binding.overflowLayoutSecond.removeAllViews()
        isReady = false
    }

    fun hasSelectedPal(): Boolean = viewModel.draftLive.value != null

    fun showToast(text: String) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    }

    override fun hideLoading() = dismissLoading()

    /** Shows the caption beside [icon] when [setup] holds; the caption follows the icon's top. */
    fun planLayout(setup: Boolean, icon: View, caption: TextView): Any? {
        caption.visibility = if (setup && icon.visibility == View.VISIBLE) View.VISIBLE else View.GONE
        if (caption.visibility == View.VISIBLE) {
            caption.x = icon.x + (icon.width - caption.width) / 2f
            caption.y = icon.y - caption.height
        }
        return Unit
    }

    /** The owner's name under the world title; a visitor also sees the owned-world count beside it. */
    fun formatOwnerLabel(name: String?, ownWorld: Boolean): String {
        bindingHolder.binding.text3.visibility = if (ownWorld) View.GONE else View.VISIBLE
        return name.orEmpty()
    }

    fun updateOwnerLabel(pal: EMPal?) {
        bindingHolder.binding.subtitleText.text = pal?.name ?: ""
    }

    fun updateCountLabel(count: Int) {
        bindingHolder.binding.text2.text = count.toString()
    }

    fun setPanelVisible(visible: Boolean) {
        bindingHolder.binding.panelThirteenth.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** The first-letter tip shows once per own world, when the world is laid out and not editing. */
    fun maybeShowFirstLetterTip() {
        val view = bindingHolder.binding.firstLetterView
        val show = isOwnWorld && isReady && !isEditMode && !AppBootstrap.getBoolean("palWorldFirstLetterShown", false)
        view.visibility = if (show) View.VISIBLE else View.GONE
        if (show) {
            view.onOpen = {
                AppBootstrap.putBoolean2("palWorldFirstLetterShown", true)
                view.visibility = View.GONE
                openPalMessage()
            }
        }
    }

    fun maybeShowGuide() {
        val guide = bindingHolder.binding.guideOverlayView
        if (!isOwnWorld || skipGuide || AppBootstrap.getBoolean("palWorldGuideDidComplete", false)) {
            guide.visibility = View.GONE
            return
        }
        skipGuide = true
        guide.visibility = View.VISIBLE
        guide.onFinish = {
            AppBootstrap.putBoolean2("palWorldGuideDidComplete", true)
            guide.visibility = View.GONE
        }
        guide.showStep(false)
    }

    fun updateModeIcon() {
        val binding = bindingHolder.binding
        // Each icon goes with its caption: the pair's cell shows or hides.
        (binding.iconThirteenth.parent as View).visibility = if (isOwnWorld && !isEditMode) View.VISIBLE else View.GONE
        (binding.iconSeventeenth.parent as View).visibility = if (isOwnWorld && !isEditMode) View.VISIBLE else View.GONE
        (findViewById<View>(R.id.iconSecondTitlebar2).parent as View).visibility = if (isOwnWorld) View.VISIBLE else View.GONE
    }

    fun updateFilterToggle(animate: Boolean) {
        val bar = bindingHolder.binding.panelSecond
        val target = if (isToolbarCollapsed) View.GONE else View.VISIBLE
        if (animate && target == View.VISIBLE) bar.alpha = 0f
        bar.visibility = target
        if (animate) bar.animate().alpha(1f).setDuration(160).start()
    }

    fun updateToolbarVisibility(count: Int) {
        bindingHolder.binding.panelFourth.visibility = if (isEditMode && count > 0) View.VISIBLE else View.GONE
    }

    fun updateUndoButton() {
        bindingHolder.binding.iconSecond.isEnabled = undoStack.isNotEmpty()
        bindingHolder.binding.iconSecond.alpha = if (undoStack.isEmpty()) 0.4f else 1f
    }

    fun setEditMode(enabled: Boolean, animate: Boolean) {
        isEditMode = enabled
        val binding = bindingHolder.binding
        binding.scrollView.isEditing = enabled
        binding.panelThird.visibility = if (enabled) View.VISIBLE else View.GONE
        binding.panelFifth.visibility = if (enabled) View.GONE else View.VISIBLE
        if (!enabled) {
            undoStack.clear()
            dirtyIds.clear()
            removedItems.clear()
            clearSelection()
            hideSheet()
            // Edits are dropped: the last saved items are shown again.
            viewModel.pendingLive.value?.let { PalWorldActionHandler(this, 9).invoke(it) }
        }
        updateUndoButton()
        updateModeIcon()
        updateToolbarVisibility(pendingCount2)
        if (animate) binding.zoomableFrame.animate().alpha(1f).setDuration(160).start()
    }

    fun clearPendingState() {
        dismissLoading()
        draggedItem = null
        undoStack.clear()
        updateUndoButton()
    }

    fun pushUndo(item: PWPlacedItem) {
        undoStack.addLast(item)
        updateUndoButton()
    }

    fun markDirty(id: String) {
        dirtyIds.add(id)
    }

    /** Every item as currently edited: the live states plus the removed ones. */
    fun buildItemMap(): MutableMap<String, PWPlacedItem> {
        val map = LinkedHashMap<String, PWPlacedItem>()
        viewModel.pendingLive.value?.let { list -> (list as List<*>).forEach { (it as PWPlacedItem).let { p -> map[p.id] = p } } }
        map.putAll(itemStates)
        map.putAll(removedItems)
        return map
    }

    /** Re-renders the world from [items] with [changed] in place, keeping the edit state. */
    fun replaceItemInCategories(items: List<PWPlacedItem>, changed: PWPlacedItem) {
        val list = items.map { if (it.id == changed.id) changed else it }
        PalWorldActionHandler(this, 9).invoke(list)
    }

    fun selectPal(id: String) {
        selectedPalId = id
        highlightSelected(pageViews[id])
        updateToolbarVisibility(1)
    }

    fun highlightSelected(view: ImageView?) {
        pageViews.values.forEach { it.alpha = if (view == null || it === view) 1f else 0.6f }
        view?.bringToFront()
    }

    fun clearSelection() {
        selectedPalId = null
        draggedItem = null
        pageViews.values.forEach { it.alpha = 1f }
        updateToolbarVisibility(0)
    }

    fun focusSelectedItem() {
        val id = pendingRecenterId ?: selectedPalId ?: return
        pendingRecenterId = null
        val view = pageViews[id] ?: return
        val sv = bindingHolder.binding.scrollView
        val scale = sv.currentScale
        sv.animateScrollTo(
            ((view.x + view.width / 2f) * scale - sv.width / 2f).toInt(),
            ((view.y + view.height / 2f) * scale - sv.height / 2f).toInt()
        )
        if (isEditMode) selectPal(id)
    }

    /** Drags the selected item; on release the new centre is stored and marked dirty. */
    fun onItemTouch(v: View, event: MotionEvent, item: PWPlacedItem): Boolean {
        val scale = bindingHolder.binding.scrollView.currentScale
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                draggedItem = item
                dragStartX = event.rawX
                dragStartY = event.rawY
                dragOriginX = v.x
                dragOriginY = v.y
                pushUndo(itemStates[item.id] ?: item)
            }
            MotionEvent.ACTION_MOVE -> {
                v.x = dragOriginX + (event.rawX - dragStartX) / scale
                v.y = dragOriginY + (event.rawY - dragStartY) / scale
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                draggedItem = null
                val current = itemStates[item.id] ?: item
                val density = resources.displayMetrics.density
                itemStates[item.id] = current.copy(
                    positionX = ((v.x + v.width / 2f) / density).toDouble(),
                    positionY = ((v.y + v.height / 2f) / density).toDouble()
                )
                markDirty(item.id)
            }
        }
        return true
    }

    /** Writes each view's rotation back into its item's transform before saving. */
    fun syncRotations() {
        for ((id, view) in pageViews) {
            val item = itemStates[id] ?: continue
            val rad = Math.toRadians(view.rotation.toDouble())
            val sx = abs(view.scaleX).toDouble()
            val sy = view.scaleY.toDouble()
            val t = item.transform
            val old = Math.toDegrees(atan2(t.skewY, t.scaleX))
            if (abs(old - view.rotation) < 0.01 && abs(hypot(t.scaleX, t.skewY) - sx) < 0.001) continue
            itemStates[id] = item.copy(
                transform = t.copy(scaleX = Math.cos(rad) * sx, skewY = Math.sin(rad) * sx, skewX = -Math.sin(rad) * sy, scaleY = Math.cos(rad) * sy)
            )
            dirtyIds.add(id)
        }
    }

    /** Lays the pal over the world's items, in front of every item it overlaps. */
    fun layoutPals(items: List<PWPlacedItem>) {
        latestPals = items
        val binding = bindingHolder.binding
        val pal = binding.iconNinth
        val top = items.maxOfOrNull { it.zIndex } ?: 0
        pal.translationZ = (top + 1).toFloat()
        // Its worn accessory, drawn after it, stays over it.
        binding.includedPanel.root.translationZ = pal.translationZ
        binding.overflowLayoutFirst.requestLayout()
    }

    fun renderPalAvatars(items: List<PWPlacedItem>) {
        updateCountLabel(items.count { it.isPlacedInWorld })
    }

    fun addShadow(view: View, width: Int, height: Int) {
        val parent = view.parent as? ViewGroup ?: return
        var shadow = parent.findViewWithTag<View>(shadowViewTag)
        if (shadow == null) {
            shadow = View(this).apply { tag = shadowViewTag }
            parent.addView(shadow, parent.indexOfChild(view))
        }
        shadow.layoutParams = shadow.layoutParams?.apply { this.width = width; this.height = height / 4 }
            ?: ViewGroup.LayoutParams(width, height / 4)
        shadow.x = view.x + (view.width - width) / 2f
        shadow.y = view.y + view.height - height / 8f
        shadow.background = android.graphics.drawable.ShapeDrawable(android.graphics.drawable.shapes.OvalShape()).apply {
            paint.set(shadowPaint)
        }
    }

    /** Adds one item of [group] to the middle of the visible ground, ready to be moved. */
    fun addNewItem(group: PlaceItemGroup) {
        val free = group.items.firstOrNull { !it.isPlacedInWorld } ?: run {
            pendingItem = group.item
            return
        }
        val sv = bindingHolder.binding.scrollView
        val density = resources.displayMetrics.density
        val scale = sv.currentScale
        val placed = free.copy(
            isPlacedInWorld = true,
            positionX = ((sv.scrollX + sv.width / 2f) / scale / density).toDouble(),
            positionY = ((sv.scrollY + sv.height / 2f) / scale / density).toDouble(),
            zIndex = (itemStates.values.maxOfOrNull { it.zIndex } ?: 0) + 1
        )
        pushUndo(free)
        removedItems.remove(free.id)
        itemStates[free.id] = placed
        markDirty(free.id)
        focusedItemId = free.id
        replaceItemInCategories(ArrayList(buildItemMap().values), placed)
    }

    /** Shows the message kept on the placed item [itemId]; an empty one gets the empty-message tip. */
    fun handleNameInput(content: PlaceItemContent?, itemId: String) {
        pendingPalName = null
        val text = content?.content
        if (text.isNullOrEmpty()) {
            ArrayUtils.showToast(this, getString(R.string.tip_pal_message_content_empty))
            return
        }
        AlertDialog.Builder(this)
            .setTitle(itemStates[itemId]?.item?.name)
            .setMessage(text)
            .setPositiveButton(android.R.string.ok, DismissClickListener())
            .show()
    }

    fun setSheetHeight(height: Int, animate: Boolean) {
        val sheet = bindingHolder.binding.frameSecond
        sheetAnimator?.cancel()
        val target = height.coerceIn(0, max(availableHeight, 0))
        sheet.visibility = View.VISIBLE
        if (!animate) {
            applySheetHeight(this, sheet, target)
            return
        }
        sheetAnimator = ValueAnimator.ofInt(sheet.height, target).apply {
            duration = 200L
            addUpdateListener { applySheetHeight(this@PalWorldActivity, sheet, it.animatedValue as Int) }
            start()
        }
    }

    fun hideSheet() {
        sheetAnimator?.cancel()
        bindingHolder.binding.frameSecond.visibility = View.GONE
    }

    fun openInfoSheet() {
        setSheetHeight(minOf(AppUtils2.dpToPx(360f), availableHeight), true)
    }

    fun openOwnedWorlds() {
        worldsLauncher.launch(
            Intent(this, PalOwnedWorldListActivity::class.java).putExtra("current_world_id", currentWorld?.id).putExtra("visited_user_id", viewModel.selectedId)
        )
    }

    fun openPalStore2() {
        storeLauncher.launch(Intent(this, PalStoreActivity::class.java))
    }

    /** The pal's mail, for the pal shown. */
    fun openPalMessage() {
        val pal = viewModel.draftLive.value as EMPal? ?: return
        mailLauncher.launch(Intent(this, PalMessageActivity::class.java).putExtra("extra_pal", AppBootstrap.json.encodeToString(EMPal.serializer(), pal)))
    }

    fun finishOtherActivities() {
        ActivityNavigator.start(this, emmo.diary.app.activity.MainActivity::class.java, null)
        finish()
    }

    /** Says something: 0 is the pal's own line, 1 greets a visited pal. */
    fun requestSpeak(kind: Int) {
        if (kind == 0 && isEditMode) return
        showSpeechBubble()
    }

    fun showSpeechBubble() {
        bubbleController.refresh()
        val caption = bindingHolder.binding.captionText
        caption.visibility = View.VISIBLE
        caption.removeCallbacks(hideBubble)
        caption.postDelayed(hideBubble, 3000L)
    }

    private val hideBubble = Runnable { bindingHolder.binding.captionText.visibility = View.GONE }

    /** Hides the editing chrome so the captured image shows only the world. */
    fun prepareCapture() {
        clearSelection()
        showLoading()
    }

    fun shareCapturedImage(bitmap: Bitmap) {
        lifecycleScope.launch(block = saveShareImageTask(bitmap))
    }

    fun onShareImageSaved(file: File?) {
        WorldShareLauncher(this, file).launch()
    }

    /** Fills the speech caption with the pal's name and world. */
    inner class BubbleController {
        fun refresh() {
            val pal = viewModel.draftLive.value as EMPal?
            val name = pal?.name?.takeUnless { it.isBlank() } ?: return
            bindingHolder.binding.captionText.text = name
        }
    }

    companion object {
        @JvmField
        val ZERO_VALUE = 0

        @JvmStatic
        fun start(context: Context, userId: String?) {
            ActivityNavigator.start(context, PalWorldActivity::class.java, Bundle().apply { putString("extra_user_id", userId) })
        }

        @JvmStatic
        fun applySheetHeight(activity: PalWorldActivity, sheet: FrameLayout, height: Int) {
            val params = sheet.layoutParams
            params.height = height
            sheet.layoutParams = params
            activity.pagerAdapter?.let {
                it.bottomPadding = max(0, activity.availableHeight - height)
                it.expanded = height >= activity.availableHeight
            }
        }

        /** Adds to [out] every shown view drawn after [label] whose screen area meets [rect]. */
        @JvmStatic
        fun collectCoveringViews(label: View, rect: Rect, activity: Activity, out: MutableList<Any?>, root: View) {
            if (root === label || !root.isShown) return
            val r = Rect()
            if (root !is ViewGroup) {
                if (root.getGlobalVisibleRect(r) && Rect.intersects(r, rect)) out.add(root)
                return
            }
            val branch = (0 until root.childCount).firstOrNull { isSelfOrAncestor(root.getChildAt(it), label) } ?: 0
            for (i in branch until root.childCount) collectCoveringViews(label, rect, activity, out, root.getChildAt(i))
        }

        private fun isSelfOrAncestor(view: View, label: View): Boolean {
            var v: View? = label
            while (v != null) {
                if (v === view) return true
                v = v.parent as? View
            }
            return false
        }
    }
}
