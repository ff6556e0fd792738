/*
 * Handles the two buttons of PackPickerSheet. The secondary constructors differ only in argument
 * order: (sheet, activity) gives mode 1 and (activity, sheet) gives mode 0. Both modes read the
 * shared selection through getOrNull, so an out-of-range index yields null rather than throwing.
 */
package app.draw

import android.content.Intent
import android.view.View
import emmo.diary.app.activity.EmjDrawActivity
import emmo.diary.app.activity.setting.warehouse.EmmoWarehouseActivity
import emmo.diary.app.entity.db.EmjPack
import kotlin.jvm.internal.Ref

internal class PackSelectListener private constructor(
    private val mode: Int,
    private val packs: List<EmjPack>,
    private val selection : Ref.IntRef,
    private val sheet: PackPickerSheet,
    private val activity: EmjDrawActivity
) : Function1<View, Unit>{

    constructor(
        packs: List<EmjPack>,
        selection: Ref.IntRef,
        sheet: PackPickerSheet,
        activity: EmjDrawActivity
    ) : this(1, packs, selection, sheet, activity)

    constructor(
        packs: List<EmjPack>,
        selection: Ref.IntRef,
        activity: EmjDrawActivity,
        sheet: PackPickerSheet
    ) : this(0, packs, selection, sheet, activity)

    override fun invoke(v: View) {
        val selectedIndex = selection.element
        val selectedPack = packs.getOrNull(selectedIndex)
        if (mode == 0) {
            // Keeps the uuid only for a pack whose type is not 0, and clears it otherwise. The
            // sheet closes before EmmoWarehouseActivity is launched.
            activity.warehousePackUuid =
                if (selectedPack != null && selectedPack.type != 0) selectedPack.uuid else null
            sheet.dismiss()
            val intent = Intent(activity, EmmoWarehouseActivity::class.java)
            activity.warehouseLauncher.launch(intent)
            return
        }
        // If the index matches no pack, packUuid and the panel keep their earlier values and the
        // sheet just closes.
        if (selectedPack != null) {
            val waxPack = selectedPack.type != 0
            activity.packUuid = if(waxPack) selectedPack.uuid else null
            val binding = activity.bindingHolder.binding
            binding.panel.setWarehouse(if (waxPack) selectedPack.recordName ?: "" else null)
        }
        sheet.dismiss()
    }
}
