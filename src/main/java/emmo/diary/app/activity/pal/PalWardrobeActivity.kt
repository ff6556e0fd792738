/*
 * Lets the user browse a pet's skins and accessories on two pager tabs, preview a picked item on
 * the pet, apply it through hire, or sell it. The previewed ids live in skinId and accessoryId and
 * are seeded from the intent's extra_tab and extra_cos_id. Tab changes, clicks, filter taps and
 * PalViewModel LiveData updates all call refreshList, and most of them also call bindPreview.
 * refreshList rewrites the shown tab's adapter row, counters, filter label, load state and button
 * title. A sale stores a PendingSellSelection, so the next list of that category moves the
 * selection to the sold item's neighbour.
 */
package emmo.diary.app.activity.pal

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Intent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.core.view.updatePadding
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2

import app.base.BaseActivity
import coil.load
import databinding.PalWardrobeBinding
import emmo.diary.app.R
import emmo.diary.app.adapter.NestedRowsAdapter
import app.push.notice.PushUtils
import app.net.result.CosmeticCategory
import app.net.result.CosmeticRarity
import app.net.result.PalCosmetic
import app.net.result.EMPal
import androidx.core.graphics.Insets
import app.util2.AppUtils
import app.sync2.EmptyItem
import app.sync2.ErrorLoadState
import app.sync2.IdleLoadState
import viewmodel.PalViewModel
import app.pal.ui.PendingSellSelection

class PalWardrobeActivity : BaseActivity<PalWardrobeBinding, PalViewModel>() {
    /**
     * Decides which selection, list, adapter row and loader every helper below reads; set by
     * parseIntent and by onPageSelected.
     */
    var currentTab = CosmeticCategory.SKIN
    /**
     * A null value, or an id missing from the skin list, makes bindPreview fall back to the pet's
     * worn skin.
     */
    var skinId: String? = null
    /**
     * The empty string is handled apart from other values: bindPreview then shows no accessory and
     * updateLoadState hides the sell button. Any other id not in the list falls back to the worn
     * accessory.
     */
    var accessoryId: String? = null
    /**
     * Kept after parseIntent so that findRequestedCosId can select the requested item each time a
     * list arrives.
     */
    private var cosId: String? = null
    /**
     * Applied only on the skin tab; null means every rarity is shown.
     */
    var selectedFilter: CosmeticRarity? = null
    var loaded = false
    /**
     * Written by the sell click and cleared by applyPendingSelection on the next list of the same
     * category.
     */
    var pendingSelection: PendingSellSelection? = null
    private var iconBobAnimator: ObjectAnimator? = null
    private var previewPulseAnimator: ObjectAnimator? = null
    /**
     * Together with newIntentReceived, this keeps onResume from reloading the pet on the first
     * resume and right after onNewIntent, since both of those already call loadPet.
     */
    private var resumed = false
    private var newIntentReceived = false
    /**
     * The row click only changes the previewed id for the shown tab and redraws; nothing is
     * applied until hire is called.
     */
    val pagerAdapter = lazy {
        NestedRowsAdapter { item ->
            when (currentTab) {
                CosmeticCategory.SKIN -> skinId = item.id
                else -> accessoryId = item.id
            }
            refreshList()
            viewModel.pet.value?.let { bindPreview(it) }
        }
    }

    override fun initView() {
        // Reads the tab and item first, so the observers fired by loadPet see the requested
        // selection.
        parseIntent(intent)
        viewModel.loadPet()
    }

    override fun initData2() {
        viewModel.skinLoader.state.observe(this, Observer { refreshList() })
        viewModel.accessoryLoader.state.observe(this, Observer { refreshList() })
        // A null pet is ignored; otherwise the button title, list and preview are redrawn.
        viewModel.pet.observe(this, Observer { if (it == null) return@Observer; updateTitle(); refreshList(); bindPreview(it); loaded = true })
        // The intent's requested id is applied first, and then a pending sale may override it.
        // Because cosId is not cleared, every later skin list that still holds it selects it
        // again.
        viewModel.skinList.observe(this, Observer { findRequestedCosId(it, CosmeticCategory.SKIN)?.let { id -> skinId = id }; applyPendingSelection(it, CosmeticCategory.SKIN); refreshList(); viewModel.pet.value?.let { pet -> bindPreview(pet) } })
        viewModel.accessoryList.observe(this, Observer { findRequestedCosId(it, CosmeticCategory.ACCESSORY)?.let { id -> accessoryId = id }; applyPendingSelection(it, CosmeticCategory.ACCESSORY); refreshList(); viewModel.pet.value?.let { pet -> bindPreview(pet) } })
        viewModel.formMessage.observe(this, Observer { refreshList() })
        viewModel.formSuccess.observe(this, Observer { refreshList() })
        viewModel.formError.observe(this, Observer { refreshList() })
    }

    override fun initObserver() = Unit

    /**
     * Both animators repeat forever, so they are stopped here before the views go away.
     */
    override fun onDestroy() {
        iconBobAnimator?.cancel()
        previewPulseAnimator?.cancel()
        super.onDestroy()
    }

    override fun initListener() {
        bindingHolder.binding.titleBar.setLeftIconClick { finish() }
        bindingHolder.binding.titleBar.setRightIconClick {
            startActivity(Intent(this, PalGachaActivity::class.java))
        }
        bindingHolder.binding.titleBar.rightIcon.apply {
            // Converts 36 dp to pixels; for example, a density of 2.75 gives 99 px.
            val size = (36 * resources.displayMetrics.density).toInt()
            layoutParams = layoutParams.apply {
                width = size
                height = size
            }
        }
        // Cycles the skin rarity filter: all, then each rarity in turn
        bindingHolder.binding.textTwo.setOnClickListener { val rarities = CosmeticRarity.values(); selectedFilter = rarities.getOrNull(rarities.indexOf(selectedFilter) + 1); refreshList(); viewModel.pet.value?.let { bindPreview(it) } }
        // Sends the shown tab's previewed id, which may be null, together with its category.
        bindingHolder.binding.textOne.setOnClickListener { viewModel.hire(getCurrentCosId(), currentTab) }
        // Remembers the sold item's position so the next list update can select its neighbour
        bindingHolder.binding.textThree.setOnClickListener { val item = findSelectedItem() ?: return@setOnClickListener; pendingSelection = PendingSellSelection(currentTab, item.id, getCurrentList().indexOf(item)); viewModel.sell(item) }
        bindingHolder.binding.pager.adapter = pagerAdapter.value
        bindingHolder.binding.pager.offscreenPageLimit = 1
        bindingHolder.binding.tabs.setTabs(arrayOf(AppUtils.getFormattedString(R.string.title_this_skin), AppUtils.getFormattedString(R.string.title_this_accessory)))
        bindingHolder.binding.tabs.setupWithViewPager(bindingHolder.binding.pager)
        bindingHolder.binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Position 0 means skin and any other position means accessory, which matches the
                // order of the setTabs labels.
                currentTab = if (position == 0) CosmeticCategory.SKIN else CosmeticCategory.ACCESSORY
                updateTitle(); refreshList(); viewModel.pet.value?.let { bindPreview(it) }
            }
        })
        bindingHolder.binding.pager.setCurrentItem(if (currentTab == CosmeticCategory.SKIN) 0 else 1, false)
        updateTitle()
        // Draws the loader state before any list has arrived.
        updateLoadState(emptyList())
        // Cancels any earlier animators in case initListener runs again, so no orphaned infinite
        // animation is left behind.
        iconBobAnimator?.cancel()
        previewPulseAnimator?.cancel()
        // The icon rises 8 dp (24 px at density 3) and rocks between -1 and 1.2 degrees, in
        // 2.4-second loops.
        iconBobAnimator = ObjectAnimator.ofPropertyValuesHolder(bindingHolder.binding.includedState.cover,
            PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f, (-8 * resources.displayMetrics.density).toInt().toFloat(), 0f),
            PropertyValuesHolder.ofFloat(View.ROTATION, -1f, 1.2f, -1f)).apply {
            duration = 2400L
            repeatCount = ValueAnimator.INFINITE
            interpolator = AccelerateDecelerateInterpolator()
            start()
        }
        previewPulseAnimator = ObjectAnimator.ofPropertyValuesHolder(bindingHolder.binding.divider,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 0.96f, 1.04f, 0.96f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.96f, 1.04f, 0.96f),
            PropertyValuesHolder.ofFloat(View.ALPHA, 0.72f, 1f, 0.72f)).apply {
            duration = 2400L
            repeatCount = ValueAnimator.INFINITE
            interpolator = AccelerateDecelerateInterpolator()
            start()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent matters because findRequestedCosId reads extra_tab from
        // getIntent() later.
        setIntent(intent)
        parseIntent(intent)
        bindingHolder.binding.pager.setCurrentItem(if (currentTab == CosmeticCategory.SKIN) 0 else 1, false)
        viewModel.loadPet()
        // Tells the onResume that follows this call to skip its reload, since loadPet was just
        // called.
        newIntentReceived = true
    }

    override fun onResume() {
        super.onResume()
        // On the first resume, resumed is still false, so nothing reloads. Later resumes, such as
        // returning from PalGachaActivity, reload unless a new intent has just been handled.
        if (resumed && !newIntentReceived) viewModel.loadPet()
        resumed = true
        newIntentReceived = false
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {
        PushUtils.applyTopPaddingInset(bindingHolder.binding.titleBar, insets)
        // Adds 12 raw pixels, not dp, above the system bottom inset.
        bindingHolder.binding.container.updatePadding(bottom = insets.bottom + 12)
    }

    private fun parseIntent(intent: Intent) {
        // Any extra_tab other than "accessory", including a missing extra, opens the skin tab.
        currentTab = if (intent.getStringExtra("extra_tab") == "accessory") CosmeticCategory.ACCESSORY else CosmeticCategory.SKIN
        cosId = intent.getStringExtra("extra_cos_id")
        selectedFilter = null
        // Only the chosen tab's selection is replaced; a missing extra_cos_id clears that
        // selection, and the other tab's selection is kept.
        if (currentTab == CosmeticCategory.SKIN) skinId = cosId else accessoryId = cosId
    }

    /**
     * The label shows the skin name on the skin tab. On the accessory tab it shows the accessory
     * name, falling back to the skin name and then to the app title. Each call restarts short
     * entrance animations from fixed start values.
     */
    fun bindPreview(pet: EMPal) {
        val skin = viewModel.skinList.value.orEmpty().firstOrNull { it.id == skinId } ?: pet.skin
        val accessory = if (accessoryId != "") viewModel.accessoryList.value.orEmpty().firstOrNull { it.id == accessoryId } ?: pet.accessories else null
        bindingHolder.binding.textFive.text = when (currentTab) {
            CosmeticCategory.SKIN -> skin.name ?: getString(R.string.app_title_main)
            else -> accessory?.name ?: skin.name ?: getString(R.string.app_title_main)
        }
        // Running animations are cancelled before the start values are reset, so an unfinished
        // animation cannot overwrite them.
        bindingHolder.binding.includedState.cover.animate().cancel()
        bindingHolder.binding.includedState.cover.scaleX = 0.96f
        bindingHolder.binding.includedState.cover.scaleY = 0.96f
        bindingHolder.binding.includedState.cover.alpha = 0.7f
        bindingHolder.binding.includedState.cover.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(220).start()
        bindingHolder.binding.divider.animate().cancel()
        bindingHolder.binding.divider.scaleX = 0.92f
        bindingHolder.binding.divider.scaleY = 0.92f
        bindingHolder.binding.divider.alpha = 0.7f
        bindingHolder.binding.divider.animate().scaleX(1f).scaleY(1f).alpha(0.95f).setDuration(260).start()
        bindingHolder.binding.textFive.animate().cancel()
        bindingHolder.binding.textFive.alpha = 0.45f
        bindingHolder.binding.textFive.translationY = 6f
        bindingHolder.binding.textFive.animate().alpha(1f).translationY(0f).setDuration(220).start()
        bindingHolder.binding.includedState.frontImage.load(skin.displayImage()) { crossfade(true) }
        if (accessory != null) {
            // Uses imageURL when present, otherwise coverURL. With no accessory, the image is
            // cleared so that a previous accessory does not stay drawn.
            bindingHolder.binding.includedState.backImage.load(accessory.imageURL ?: accessory.coverURL) { crossfade(true) }
        } else {
            bindingHolder.binding.includedState.backImage.setImageDrawable(null)
        }
    }

    /**
     * Shows "selected" when the previewed id equals the worn one. On the accessory tab, a pet
     * without an accessory compares as "", so an accessoryId of "" also reads as selected.
     */
    fun updateTitle() {
        val pet = viewModel.pet.value ?: return
        bindingHolder.binding.textOne.setText(when (currentTab) {
            CosmeticCategory.SKIN -> if (skinId == pet.skin.id) R.string.text_selected else R.string.text_apply
            else -> if (accessoryId == pet.accessories?.id.orEmpty()) R.string.text_selected else R.string.text_wear_accessory
        })
    }

    /**
     * The rarity filter never applies to accessories.
     */
    fun getFilteredItems(): List<PalCosmetic> = if (currentTab == CosmeticCategory.ACCESSORY) getCurrentList() else getCurrentList().filter { selectedFilter == null || it.findRarity() == selectedFilter }
    fun getCurrentList(): List<PalCosmetic> = if (currentTab == CosmeticCategory.SKIN) viewModel.skinList.value.orEmpty() else viewModel.accessoryList.value.orEmpty()
    fun getCurrentCosId(): String? = if (currentTab == CosmeticCategory.SKIN) skinId else accessoryId
    /**
     * Searches the filtered list, so a selection hidden by the rarity filter yields null.
     */
    fun findSelectedItem() = getFilteredItems().firstOrNull { it.id == getCurrentCosId() }
    // The id requested by the intent, if it is in the list and the intent targets this tab
    fun findRequestedCosId(items: List<PalCosmetic>?, type: CosmeticCategory): String? { val id = cosId ?: return null; if (currentTab != type && intent.getStringExtra("extra_tab") != type.code) return null; return items.orEmpty().firstOrNull { it.id == id }?.id }
    /**
     * If the sold id is still in the list, the sale is not reflected yet and the pending entry is
     * dropped. Otherwise the item now at the old index is selected: selling index 2 of 5 selects
     * what was index 3. Past the end, skin becomes null (worn skin) and accessory becomes ""
     * (none).
     */
    fun applyPendingSelection(items: List<PalCosmetic>, type: CosmeticCategory) { val pending = pendingSelection ?: return; if (pending.type != type) return; if (items.any { it.id == pending.soldItemId }) { pendingSelection = null; return }; val fallback = items.getOrNull(pending.previousIndex); when (type) { CosmeticCategory.SKIN -> skinId = fallback?.id; else -> accessoryId = fallback?.id.orEmpty() }; pendingSelection = null; if (currentTab == type) viewModel.pet.value?.let { bindPreview(it) } }
    /**
     * With a pet loaded, the accessory row gets an extra placeholder item named
     * text_apply_waiting, which the count excludes. The row marks the previewed id as selected and
     * the worn id as current. The filter label, its clickability and its arrow apply only on the
     * skin tab.
     */
    fun refreshList() { val items = getFilteredItems(); val currentId = getCurrentCosId(); val renderItems = if (currentTab == CosmeticCategory.ACCESSORY && viewModel.pet.value != null) items + listOf(PalCosmetic(name = getString(R.string.text_apply_waiting))) else items; val wornId = viewModel.pet.value?.let { if (currentTab == CosmeticCategory.SKIN) it.skin.id else it.accessories?.id }; pagerAdapter.value.rows[if (currentTab == CosmeticCategory.SKIN) 0 else 1].apply { this.items.clear(); this.items.addAll(renderItems); selectedId = currentId; this.currentId = wornId; notifyDataSetChanged() }; bindingHolder.binding.textFour.text = getString(R.string.text_items_number_format, items.size); bindingHolder.binding.textTwo.text = if (currentTab == CosmeticCategory.SKIN) selectedFilter?.name ?: getString(R.string.thunder_rarity) else getString(R.string.text_wardrobe_accessory_filter); bindingHolder.binding.textTwo.isClickable = currentTab == CosmeticCategory.SKIN; bindingHolder.binding.textTwo.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, if (currentTab == CosmeticCategory.SKIN) R.drawable.ic_arrow_down else 0, 0); updateLoadState(items); updateTitle() }
    /**
     * An ErrorLoadState shows an error, EmptyItem shows loading, and Idle or null hide the state
     * view; any other state shows the empty message when empty. The accessory tab with a pet is
     * never empty because of its placeholder row. The bottom container shows only when the list is
     * not empty and an item is selected, or the accessory id is "".
     */
    fun updateLoadState(items: List<PalCosmetic>) { val empty = items.isEmpty() && (currentTab != CosmeticCategory.ACCESSORY || viewModel.pet.value == null); bindingHolder.binding.pager.visibility = View.VISIBLE; when (val s = if (currentTab == CosmeticCategory.SKIN) viewModel.skinLoader.state.value else viewModel.accessoryLoader.state.value) { is ErrorLoadState -> bindingHolder.binding.loadState.showError(null, null, s.message) { viewModel.loadPet() }; EmptyItem -> bindingHolder.binding.loadState.showLoading(); IdleLoadState, null -> bindingHolder.binding.loadState.hide(); else -> if (empty) bindingHolder.binding.loadState.showState(null, if (currentTab == CosmeticCategory.SKIN) getString(R.string.msg18) else getString(R.string.text_load_no_items), getString(R.string.msg19), getString(R.string.app_retry)) { viewModel.loadPet() } else bindingHolder.binding.loadState.hide() }; val hideFilter = currentTab == CosmeticCategory.ACCESSORY && accessoryId == ""; bindingHolder.binding.container.visibility = if (!empty && !(findSelectedItem() == null && !hideFilter)) View.VISIBLE else View.GONE; bindingHolder.binding.textThree.visibility = if (!hideFilter) View.VISIBLE else View.GONE; bindingHolder.binding.spacer.visibility = if (hideFilter) View.GONE else View.VISIBLE }

    companion object {
        /** Opens the wardrobe on its default (skin) tab. */
        @JvmStatic
        fun start(context: android.content.Context) {
            context.startActivity(Intent(context, PalWardrobeActivity::class.java))
        }
    }
}
