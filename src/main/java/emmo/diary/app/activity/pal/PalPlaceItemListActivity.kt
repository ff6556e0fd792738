/*
 * Shows a pal world's placed items, grouped as furniture, in one pager page per placement filter
 * for the current category. initView takes the list from the companion hand-over slot, caches it
 * in the view model and clears the slot. initObserver then builds the pager, tabs and counters and
 * calls refreshPages, which groups the items for each filter through ImageUtils, replaces the
 * adapter pages and refreshes the count text. Owners get every filter with swiping; visitors get
 * only the placed filter and cannot swipe. Choosing an item finishes the activity with that item's
 * id as the result.
 */
package emmo.diary.app.activity.pal

import app.pal.ui.PalPlaceItemListAction
import app.pal.ui.PalPlaceItemListHandler
import app.pal.ui.PalPlaceItemPageCallback
import android.content.Intent
import android.view.View
import app.base.BaseActivity
import app.diary.ui.CallbackHandler
import app.util2.setClickAction
import androidx.core.graphics.Insets
import app.binding.MainPagerBinding
import emmo.diary.app.R
import emmo.diary.app.adapter.Page
import emmo.diary.app.adapter.PageListAdapter
import emmo.diary.app.view.dialog.EditTextDialog
import app.net.result.PWPlacedItem
import app.net.result.PWFurnitureListEntry
import app.diary.edit.DialogItemSelectHandler
import emmo.diary.app.view.dialog.EmmoBubbleItem
import emmo.diary.app.view.dialog.ItemListDialog
import entity.PlacementFilter
import app.util2.bindLoadState
import app.util2.applyBottomPaddingInset
import app.util2.applyTopPaddingInset
import app.util5.ImageUtils
import app.sync2.GalleryViewModel
import app.sync2.ItemFilter
import java.util.NoSuchElementException

class PalPlaceItemListActivity : BaseActivity<MainPagerBinding, GalleryViewModel>() {
    companion object {
        // Handed over by the opening screen and cleared once read in initView.
        var pendingItems: ArrayList<PWPlacedItem>? = null
    }

    private var placeItems: List<PWPlacedItem> = emptyList()
    var isOwner: Boolean = false
    private lateinit var pagerAdapter: PageListAdapter
    lateinit var selectedItem: PWPlacedItem

    override fun initView() {
        isOwner = intent.getBooleanExtra("extra_is_owner", false)
        val viewModel = viewModel
        val items = pendingItems ?: emptyList()
        // Only the first pass fills the view model; once it holds a list, any later hand-over list
        // is ignored and the cached one is reused.
        if (viewModel.pendingItems == null) {
            // Visitors only see the items that are placed in the world.
            viewModel.pendingItems = if (isOwner) items.toList() else items.filter { it.isPlacedInWorld }
        }
        placeItems = viewModel.pendingItems ?: emptyList()
        // The slot is static, so it is cleared here to stop a later opening from reading a stale
        // list.
        pendingItems = null
    }

    override fun initListener() {}
    override fun initObserver() {
        val binding = bindingHolder.binding()
        binding.titleBar.title =
            if (isOwner) getString(R.string.pal_inventory) else getString(R.string.pal_place_item_list)
        binding.titleBar.setLeftIconClick(PalPlaceItemListAction(this, 0))
        pagerAdapter = PageListAdapter(isOwner,
            ItemFilter(2, this@PalPlaceItemListActivity, PalPlaceItemListActivity::class.java, "showLocateMenu", "showLocateMenu(Lemmo/diary/app/entity/net/result/PWFurnitureListEntry;Landroid/view/View;)V", 0, 4),
            PalPlaceItemListHandler(this, 0),
            PalPlaceItemListHandler(this, 1)
        )
        binding.vpMain.adapter = pagerAdapter
        binding.vpMain.isUserInputEnabled = isOwner
        if (isOwner) {
            // With filters.size - 1 as the limit, every filter page stays built; a visitor has one
            // filter, so there are no other pages to keep.
            binding.vpMain.offscreenPageLimit = filters.size - 1
        }
        binding.contentLayout.setClickAction(PalPlaceItemListHandler(this, 2))
        binding.thirdText.visibility = if (isOwner) View.VISIBLE else View.GONE
        // With 5 items of which 3 are placed, the count text gets 5 and 3; the view is shown only
        // to owners.
        val totalCount = placeItems.size
        val placedCount = placeItems.count { it.isPlacedInWorld }
        binding.thirdText.text = getString(R.string.pal_storage_count, totalCount, placedCount)
        binding.tabLayout.visibility = if (isOwner) View.VISIBLE else View.GONE
        val tabs = arrayOf(
            getString(R.string.diary_list_date),
            getString(R.string.storage_space_last_use),
            getString(R.string.recycle_bin)
        )
        binding.tabLayout.setTabs(tabs)
        binding.tabLayout.setupWithViewPager(binding.vpMain)
        // The loop returns as soon as it finds the label for currentCategory, so the throw below
        // runs only when filterName matches no key in categories.
        for (i in categories) {
            if (i.first == currentCategory) {
                binding.firstText.text = i.second
                refreshPages()
                // indexOf gives -1 when filterMode is not among this user's filters, and the pager
                // then opens on page 0.
                val index = filters.indexOf(viewModel.filterMode)
                binding.vpMain.setCurrentItem(if (index < 0) 0 else index, false)
                binding.vpMain.registerOnPageChangeCallback(PalPlaceItemPageCallback(this))
                return
            }
        }
        throw NoSuchElementException("Collection contains no element matching the predicate.")
    }

    override fun initData2() {
        val binding = bindingHolder.binding()
        binding.loadState.bindLoadState(this, viewModel.billingClient,
            onRetry = PalPlaceItemListAction(this, 1)::invoke)
        viewModel.items.observe(this, PalPlaceItemListHandler(this, 3))
        viewModel.loading.observe(this, PalPlaceItemListHandler(this, 4))
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {
        val binding = bindingHolder.binding()
        binding.footerLayout.applyTopPaddingInset(insets)
        binding.footerLayout.applyBottomPaddingInset(insets)
    }

    /**
     * Builds one Page per filter in filters order, so page positions match the tab and filter
     * indexes. When placeItems is empty, every page uses nothing_now. Otherwise, for example, an
     * owner in category "road" gets all_pal_items for ALL and placed_pal_items for PLACED; in
     * "all" the PLACED and unplaced pages use the _all_ strings.
     */
    fun refreshPages() {
        filters.map { filter ->
            val items = ImageUtils.groupFurnitureInstances(
                placeItems, currentCategory, filter, isOwner
            )
            Page(
                if (placeItems.isEmpty()) {
                    R.string.nothing_now
                } else if (filter == PlacementFilter.ALL) {
                    R.string.all_pal_items
                } else if (filter == PlacementFilter.PLACED) {
                    if (currentCategory == "all") R.string.placed_all_pal_items else R.string.placed_pal_items
                } else {
                    if (currentCategory == "all") R.string.unplaced_all_pal_items else R.string.unplaced_pal_items
                }, items
            )
        }.let {
            // The whole page list is replaced and the adapter fully redrawn, then the count is
            // recomputed for the selected filter.
            pagerAdapter.pages = it
            pagerAdapter.notifyDataSetChanged()
            updateItemCount()
        }
    }

    /**
     * Rebuilt on every read; the first value of each pair is the key compared against
     * viewModel.filterName.
     */
    val categories: List<Pair<String, String>> get() = listOf(
        "all" to getString(R.string.category_all),
        "scene" to getString(R.string.category_scene),
        "road" to getString(R.string.category_road),
        "water" to getString(R.string.category_water),
        "land" to getString(R.string.category_land),
        "nature" to getString(R.string.category_nature),
        "building" to getString(R.string.category_building),
        "other" to getString(R.string.category_other))

    val filters: List<PlacementFilter> get() = if (isOwner) PlacementFilter.ALL_FILTERS else listOf(PlacementFilter.PLACED)

    /**
     * A null filterName falls back to "all".
     */
    val currentCategory: String get() = viewModel.filterName ?: "all"

    /**
     * The id is stored under the caller's key so the opening screen can tell which action produced
     * it.
     */
    fun returnSelectedItem(key: String, item: PWPlacedItem) {
        setResult(RESULT_OK, Intent().putExtra(key, item.id))
        finish()
    }

    /**
     * The dialog opens prefilled with the current name; on confirm, the CallbackHandler receives
     * farmItem.
     */
    fun showRenameDialog(key: String, farmItem: PWPlacedItem) {
        EditTextDialog(this).apply {
            setTitle(getString(R.string.rename))
            setHint(getString(R.string.enter_tag_name))
            setText(key)
            setMultiline(true)
            onConfirm = CallbackHandler(21, this@PalPlaceItemListActivity, farmItem)::invoke
        }.show()
    }

    /**
     * The "locate" tap on a group: one instance goes straight back to the world to be located;
     * several are listed at [anchor] to pick one.
     */
    fun showLocateMenu(entry: PWFurnitureListEntry, anchor: View) {
        val instances = ArrayList(entry.items)
        // A single instance needs no choice, so it is returned at once.
        if (instances.size == 1) {
            returnSelectedItem("extra_locate_item_id", instances[0])
            return
        }
        val dialog = ItemListDialog(this)
        // Every row label is the item name plus a 1-based index, so two benches show as "Bench 1"
        // and "Bench 2".
        dialog.submitItems(instances.mapIndexed { i, item -> EmmoBubbleItem(0, "${item.item.name} ${i + 1}") })
        dialog.onSelect = DialogItemSelectHandler(this, instances, dialog, 1)
        dialog.showAnchoredTo(anchor)
    }

    /**
     * Groups with viewModel.filterMode rather than one page's filter, then adds up countItems over
     * all groups; groups of 2 and 3 give 5.
     */
    fun updateItemCount() {
        val items = ImageUtils.groupFurnitureInstances(
            placeItems, currentCategory, viewModel.filterMode, isOwner
        )
        val binding = bindingHolder.binding()
        var totalCount = 0
        items.forEach { totalCount += it.countItems() }
        binding.secondText.text = getString(R.string.pal_storage_count2, totalCount)
    }
}
