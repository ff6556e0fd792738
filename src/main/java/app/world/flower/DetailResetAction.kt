package app.world.flower

import androidx.lifecycle.viewModelScope
import app.sync2.MoodViewModel
import app.sync2.deleteWorkTask
import emmo.diary.app.activity.world.EmmoDetailActivity
import kotlinx.coroutines.launch

/** Confirmation of the owner's delete on the emmo detail: takes work [emmoId] down, then closes the screen. */
class DetailResetAction(private val activity: EmmoDetailActivity, private val emmoId: String, private val kind: Int) : () -> Unit {
    override fun invoke() {
        val viewModel = activity.viewModel as MoodViewModel
        viewModel.viewModelScope.launch { viewModel.deleteWorkTask(EmmoDetailActionHandler(activity, 10), emmoId) }
    }
}
