/*
 * Shows the warehouse packs in a two-column grid with tap-to-open, drag reordering and a
 * long-press options menu. It observes `WarehouseRepository.previews`. While `isDragging` is true,
 * new lists are parked in `pendingList` for `WarehouseDragCallback` to apply or drop. A long press
 * on a pack of type 0 only shows a toast. Other packs get a menu whose callbacks are
 * `WarehouseDialogAction` kinds 1 and 2. `anchorView`, `activeDialog` and `pendingProgressDialog`
 * hold the dialog state that those actions clear. `onDestroyView` clears them as well.
 */
package app.ui.warehouse

import analytics.WarehouseRepository
import analytics.WarehouseWithPreviews
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import app.base.BaseFragment
import app.binding.BackgroundRecyclerBinding
import app.constants.Constants
import app.db.schema.EmjPackDao
import app.diary.packs.WarehouseTouchListener
import app.util2.CommonUtils
import common.ClickUtils
import androidx.core.graphics.Insets
import app.push.notice.PushUtils
import app.sync2.GuardedActionViewModel
import app.util.ArrayUtils
import emmo.diary.app.activity.StickerStoreActivity
import emmo.diary.app.activity.setting.warehouse.AddWareHouseActivity
import emmo.diary.app.activity.setting.warehouse.EmmoWarehouseDetailActivity
import emmo.diary.app.adapter.EmjPackAdapter
import emmo.diary.app.view.dialog.ConfirmDialogView
import emmo.diary.app.view.dialog.OptionListDialog
import emmo.diary.app.view.dialog.WarehouseActionItem
import emmo.diary.app.R

class WarehouseFragment : BaseFragment<BackgroundRecyclerBinding, GuardedActionViewModel>() {
    /**
     * The adapter is created on first use and kept across view recreation. `onDestroyView` only
     * detaches it from the recycler.
     */
    val adapterLazy = lazy { EmjPackAdapter() }
    val warehouseAdapter get() = adapterLazy.value

    /**
     * Assigned in `initData`. `onDestroyView` reads it, so `initData` must have run before the
     * view is destroyed.
     */
    lateinit var mItemTouchHelper: ItemTouchHelper

    @JvmField
    var isActive = false

    /**
     * Written by the drag callback's `onSelectedChanged` and read by the previews observer.
     */
    var isDragging = false
    /**
     * Holds the latest list received during a drag. It is consumed or cleared when the drag ends.
     */
    var pendingList: List<WarehouseWithPreviews>? = null

    var anchorView: View? = null
    var activeDialog: OptionListDialog? = null
    var pendingProgressDialog: ConfirmDialogView? = null

    override fun initView() {}

    override fun initListener() {
        viewModel
        EmjPackDao.getOrCreateDefaultPack()
        WarehouseRepository.refreshPreviews()

        // Observed with the view lifecycle, so updates stop with the view. A null list would throw
        // at the `!!`.
        WarehouseRepository.previews.observe(viewLifecycleOwner) { newList ->
            if (isDragging) {
                pendingList = newList
            } else {
                warehouseAdapter.submitList(newList!!.toMutableList())
            }
        }
    }

    override fun initObserver() {}

    override fun onDestroyView() {
        pendingProgressDialog?.dismiss()
        pendingProgressDialog = null
        activeDialog?.dismiss()
        activeDialog = null
        anchorView = null
        isActive = false
        isDragging = false
        pendingList = null
        // The touch helper and adapter are detached from the recycler before `super`, so the
        // retained adapter and helper no longer reference the destroyed view.
        mItemTouchHelper.attachToRecyclerView(null)
        binding.recycler.adapter = null
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding the fragment closes the menu, and the menu's dismiss listener then restores the
        // item's scale.
        if (hidden) activeDialog?.dismiss()
    }

    override fun initData() {
        ClickUtils.setOnClick(binding.secondImage) {
            requireActivity().finish()
        }

        ClickUtils.setOnClick(binding.thirdImage) {
            val ctx = requireContext()
            val intent = Intent(ctx, StickerStoreActivity::class.java).apply {
                putExtra("initial_category", "1")
            }
            ctx.startActivity(intent)
        }

        ClickUtils.setOnClick(binding.firstImage) {
            startActivity(Intent(requireContext(), AddWareHouseActivity::class.java))
        }

        val layoutManager = GridLayoutManager(requireContext(), 2)
        binding.recycler.layoutManager = layoutManager
        binding.recycler.adapter = warehouseAdapter

        mItemTouchHelper = ItemTouchHelper(WarehouseDragCallback(this))
        mItemTouchHelper.attachToRecyclerView(binding.recycler)

        binding.recycler.addOnItemTouchListener(
            WarehouseTouchListener(this, 1)
        )

        // Every clicked entry is cast to `WarehouseWithPreviews`. The pack's uuid and name are
        // passed to the detail screen.
        CommonUtils.setPrimaryClickListener(warehouseAdapter) { entry, _, _ ->
            val item = entry as WarehouseWithPreviews
            Constants.cache.v("EmmoWarehouseAdapter itemClick: $item")
            val ctx = requireContext()
            val intent = Intent(ctx, EmmoWarehouseDetailActivity::class.java).apply {
                putExtra("pack_uuid", item.pack.uuid)
                putExtra("warehouse_name", item.pack.recordName)
            }
            startActivity(intent)
        }

        // Always returns true. While the view model reports loading, the press only restores the
        // item's scale and opens nothing.
        warehouseAdapter.listener = listener@{ item, anchor, _ ->
            if (viewModel.loading.value == true) {
                warehouseAdapter.restoreScale(anchor)
                return@listener true
            }
            Constants.cache.v("EmmoWarehouseAdapter itemLongClick: $item")
            anchorView = anchor
            // Type 0 packs get a toast instead of the edit and reset menu.
            if (item.pack.type == 0) {
                ArrayUtils.showToast(requireContext(), getString(R.string.warehouse_toast))
                warehouseAdapter.restoreScale(anchor)
            } else {
                val dialog = OptionListDialog(requireContext()).apply {
                    // The menu lists edit and reset. `onCancel` runs kind 1, which opens the
                    // editor, and `onCheck` runs kind 2, which asks for confirmation.
                    val items = arrayOf(
                        WarehouseActionItem(
                            1,
                            R.drawable.warehouse_2,
                            0,
                            getString(R.string.menu_edit)
                        ),
                        WarehouseActionItem(
                            5,
                            R.drawable.warehouse,
                            0,
                            getString(R.string.action_reset)
                        )
                    )
                    mAdapter.submitList(items.asList())
                    onCancel = WarehouseDialogAction(this@WarehouseFragment, item, 1)
                    onCheck = WarehouseDialogAction(this@WarehouseFragment, item, 2)
                    // Restores the item and clears the anchor however the menu closes.
                    setOnDismissListener {
                        warehouseAdapter.restoreScale(anchor)
                        anchorView = null
                    }
                }
                // Kept so `onHiddenChanged` and `onDestroyView` can dismiss it, and so the dialog
                // actions can clear it.
                activeDialog = dialog
                dialog.showAnchoredTo(anchor)
            }
            true
        }
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {
        PushUtils.applyTopPaddingInset(binding.root, insets)
        // When the `world_tab` argument is true, only the top inset is applied.
        if (arguments?.getBoolean("world_tab") == true) return
        PushUtils.applyBottomPaddingInset(binding.root, insets)
    }


}
