package app.world.flower

import androidx.lifecycle.ViewModelProvider
import app.net.result.FlowerStyleSelection
import app.sync2.HomeViewModel4
import emmo.diary.app.activity.world.WorldFlowerEditActivity
import emmo.diary.app.view.dialog.ShapePickerDialog

/**
 * Kind 0 gives the mood picker's click handler, kind 1 runs when the mood panel hides, kind 2
 * builds the flower style picker, whose choice becomes the selected style.
 */
class WorldFlowerEditFactory(private val activity: WorldFlowerEditActivity, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> WorldFlowerEditHandler(activity, 9)
        1 -> {
            activity.isSelectingMood = false
            activity.isSelectorDismissed = true
        }
        else -> ShapePickerDialog(activity, null).apply {
            model = ViewModelProvider(activity)[HomeViewModel4::class.java]
            selection = activity.viewModel.selectedStyle.value ?: FlowerStyleSelection(null, null, null)
            onSelectionChange = { activity.viewModel.savedState["selectedStyle"] = it }
        }
    }
}
