/*
 * Click callback for MbtiDialog: mode 0 reports the selected type to onMbtiSelect and then
 * dismisses, and other modes only dismiss.
 */
package emmo.diary.app.view.dialog

import android.view.View

class MbtiConfirmListener(
    private val dialog: MbtiDialog,
    private val mode: Int
) : (View) -> Unit {

    override fun invoke(v: View) {
        when (mode) {
            0 -> {
                // With no selection, confirm returns early and leaves the dialog open.
                val mbti = dialog.selectedMbti ?: return
                dialog.onMbtiSelect(mbti)
                dialog.dismiss()
            }
            else -> {
                dialog.dismiss()
            }
        }
    }
}
