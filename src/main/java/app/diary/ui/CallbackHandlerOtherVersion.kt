// Branches of CallbackHandler written for another version of the app: no caller in this tree constructs
// these kinds; kept out of the build (README).
package app.diary.ui

import app.sync2.PalWorldViewModel
import viewmodel.SendItemMessageJob
import androidx.lifecycle.viewModelScope
import emmo.diary.app.activity.pal.PalWorldActivity
import kotlinx.coroutines.launch

internal fun CallbackHandler.otherVersionKind24(p1: Any?): Any? {
    when (24) {
            24 -> {
                val text = p1 as String
                val activity = receiver as PalWorldActivity
                val viewModel = activity.viewModel as PalWorldViewModel
                val itemId = extra as String
                viewModel.viewModelScope.launch(block = SendItemMessageJob(viewModel, itemId, text, null))
                // The message is shown locally at once with the current time, without waiting for
                // the send job.
                activity.showMessage(text, itemId, true, System.currentTimeMillis())
                return Unit
            }
    }
    return Unit
}
