/*
 * Handles clicks on PackSelectorView's buttons. The chosen pack is whatever the shared Ref.IntRef
 * points to in packs, so it reflects the row last picked in the dialog. The two constructors take
 * the same values and differ only in the order of holder and activity, and that order alone sets
 * kind. In kind 0, the chosen pack becomes the activity's warehouseId and the full warehouse
 * screen opens through pickerLauncher. In kind 1, the chosen pack is written to
 * PackViewModel.selectedPack. Both kinds close the dialog.
 */
package app.diary.packs

import android.content.Intent
import android.view.View
import emmo.diary.app.activity.setting.warehouse.EmmoWarehouseActivity
import emmo.diary.app.activity.setting.warehouse.WarehouseEditActivity
import emmo.diary.app.entity.db.EmjPack
import kotlin.jvm.internal.Ref
import app.sync2.PackViewModel

class PackSelectListener : Function1<Any?, kotlin.Unit> {
    val kind: Int
    val packs: List<EmjPack>
    val referenceHolder: Ref.IntRef
    val holder: PackSelectorView
    val activity: WarehouseEditActivity

    constructor(
        packs: List<EmjPack>,
        referenceHolder: Ref.IntRef,
        holder: PackSelectorView,
        activity: WarehouseEditActivity
    ) {
        // The (holder, activity) order gives kind 1.
        this.kind = 1
        this.packs = packs
        this.referenceHolder = referenceHolder
        this.holder = holder
        this.activity = activity
    }

    constructor(
        packs: List<EmjPack>,
        referenceHolder: Ref.IntRef,
        activity: WarehouseEditActivity,
        holder: PackSelectorView
    ) {
        // The (activity, holder) order gives kind 0.
        this.kind = 0
        this.packs = packs
        this.referenceHolder = referenceHolder
        this.activity = activity
        this.holder = holder
    }

    override fun invoke(p1: Any?) {
        p1 as View
        when (kind) {
            0 -> {
                val holder = this.holder
                // getOrNull turns -1 or an out-of-range index into null, which clears warehouseId.
                val selectedItem = this.packs.getOrNull(referenceHolder.element)
                this.activity.warehouseId =
                    if (selectedItem != null && selectedItem.type != 0) selectedItem.uuid else null
                // The dialog closes before the picker activity starts.
                holder.dismiss()
                val intent = Intent(activity, EmmoWarehouseActivity::class.java)
                activity.pickerLauncher.launch(intent)
            }
            else -> {
                val selectedItem = this.packs.getOrNull(this.referenceHolder.element)
                // With no valid selection, selectedPack keeps its old value, but the dialog still
                // closes.
                if (selectedItem != null) {
                    val viewModel = this.activity.viewModel as PackViewModel
                    val packId =
                        if (selectedItem.type == 0) null else selectedItem.uuid
                    viewModel.selectedPack.value = packId
                }
                this.holder.dismiss()
            }
        }
    }
}
