package app.activity.callback

import androidx.lifecycle.viewModelScope
import app.sync2.DiaryStubViewModel
import app.sync2.LogoutJob
import emmo.diary.app.activity.user.EditProfileActivity
import emmo.diary.app.view.dialog.SubmitDialog2
import kotlinx.coroutines.launch

/** Submit actions of the profile editor's dialogs; [kind] 0 is the confirmed logout. */
class ColorPickerPresenter(private val activity: EditProfileActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        val viewModel = activity.viewModel as DiaryStubViewModel
        // The session is cleared whatever the server answers; the editor then closes.
        viewModel.viewModelScope.launch { LogoutJob(viewModel) { activity.finish() }.run() }
    }
}

/** The dialog's submit action, under the setter name its callers use. */
fun SubmitDialog2.setOnSubmit(action: () -> Unit) {
    onSubmit = action
}
