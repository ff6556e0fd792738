/*
 * Shows a dialog with square corners. The first button only dismisses it; the second runs onPlant
 * and then dismisses. onPlant is lateinit, so it must be assigned before that tap.
 */
package emmo.diary.app.view.dialog

import android.content.Context
import android.util.AttributeSet
import app.base.BeautyDialogView
import app.binding.WorldFlowerBinding2
import app.util2.CommonUtils

class PlantDialog(context: Context?, attrs: AttributeSet?) :
    BeautyDialogView<WorldFlowerBinding2>(context, attrs) {

    lateinit var onPlant: () -> Unit

    override fun show() {
        // PlantClickListener disables this button when it is tapped; turning it back on lets a
        // reshown dialog plant again.
        binding.secondButton.isEnabled = true
        super.show()
    }

    override fun setupContent() {
        setContentViewCornerRadius(0f)
        CommonUtils.setClickAction(binding.firstButton, PlantClickListener(this, 0))
        CommonUtils.setClickAction(binding.secondButton, PlantClickListener(this, 1))
    }

    private companion object {
        const val defaultCode = 0
    }
}
