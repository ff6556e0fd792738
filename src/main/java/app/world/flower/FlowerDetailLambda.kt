package app.world.flower

import emmo.diary.app.activity.world.WorldFlowerDetailActivity
import emmo.diary.app.view.dialog.WaterDialog

/**
 * Kind 0 builds the water dialog (watering another's flower with the chosen currency); kind 3 is
 * the waterer strip's tap, which lists the waterers; kind 4 gives the title bar.
 */
class FlowerDetailLambda(private val activity: WorldFlowerDetailActivity, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> WaterDialog(activity, null).apply {
            onWater = { currency -> activity.viewModel.water(activity.getToUserId(), currency) }
        }
        3 -> activity.showShareDialog()
        else -> activity.bindingHolder.binding.relativeLayout
    }
}
