package app.world.flower

import androidx.lifecycle.viewModelScope
import app.sync2.deleteWorkTask
import emmo.diary.app.activity.world.EmmoDetailActivity
import kotlinx.coroutines.launch

/** Confirm action of the owner's menu item on the emmo detail screen: withdraws the shared emmo, then the screen closes (kind 10). */
class DetailResetAction(
    private val activity: EmmoDetailActivity,
    private val emmoId: String,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.viewModelScope.launch {
            activity.viewModel.deleteWorkTask(EmmoDetailActionHandler(activity, 10), emmoId)
        }
    }
}
