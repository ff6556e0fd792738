/*
 * Action 0 only dismisses the plant dialog; any other action disables the second button, calls
 * onPlant, then dismisses.
 */
package emmo.diary.app.view.dialog

import android.view.View

class PlantClickListener(
    val plantDialog: PlantDialog,
    val action: Int
) : (View) -> Unit {
    override fun invoke(p1: View) = when (action) {
        0 -> plantDialog.dismiss()
        else -> {
            plantDialog.binding.secondButton.isEnabled = false
            plantDialog.onPlant()
            plantDialog.dismiss()
        }
    }
}
