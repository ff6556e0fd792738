/*
 * Turns a view click into one of three WaterDialog actions chosen by kind: 0 dismisses, 1 waters
 * with crystal, and any other value waters with gem.
 */
package emmo.diary.app.view.dialog

import android.view.View
import app.net.result.CurrencyType

class CurrencyClickHandler(
    private val dialog: WaterDialog,
    private val kind: Int,
) : Function1<View, Unit> {

    override fun invoke(p1: View) {
        when (kind) {
            0 -> {
                dialog.dismiss()
            }
            1 -> {
                // onWater is lateinit in WaterDialog, so it must be assigned before this branch
                // runs or the access throws.
                dialog.onWater(CurrencyType.CRYSTAL)
            }
            else -> {
                dialog.onWater(CurrencyType.GEM)
            }
        }
    }
}
