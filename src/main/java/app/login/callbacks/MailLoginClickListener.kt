/*
 * Handles mail-screen button clicks. Mode 0 needs both contentInput and titleInput, then launches
 * a bind or a login task. Other modes need only contentInput and launch CatalogRefreshJob. Text is
 * not trimmed, so a field holding only spaces passes the check. All work is launched in
 * viewModelScope.
 */
package app.login.callbacks

import android.view.View
import app.callbacks.ActionCallback
import app.sync2.AccountLoginTask
import app.sync2.CatalogRefreshJob
import app.sync2.LoginSuccessTask
import app.sync2.PlaceholderViewModel2
import app.util2.ViewUtils
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import emmo.diary.app.activity.login.MailLoginActivity
import app.binding.EditDiaryBinding

internal class MailLoginClickListener(
    val activity: MailLoginActivity,
    val ob: EditDiaryBinding,
    val mode: Int,
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (mode) {
            0 -> {
                val content = activity.bindingHolder.getBinding().contentInput.text.toString()
                val code = activity.bindingHolder.getBinding().titleInput.text.toString()
                // contentInput is checked first, so when both fields are empty only contentInput
                // is flagged. Each empty case returns before anything is launched.
                if (content.length == 0) {
                    ViewUtils.flagEmptyInput(ob.contentInput)
                    return
                }
                if (code.length == 0) {
                    ViewUtils.flagEmptyInput(ob.titleInput)
                    return
                }
                // When isBindEmail is true, LoginSuccessTask gets callback tag 1. Otherwise
                // AccountLoginTask runs with tag 2, with the callback wrapped in a lambda.
                if (activity.isBindEmail) {
                    // The activity's viewModel must be a PlaceholderViewModel2, or this cast
                    // throws.
                    val vm = activity.viewModel as PlaceholderViewModel2
                    val callback = MailLoginActivityCallback(activity, 1)
                    vm.viewModelScope.launch { LoginSuccessTask(vm, content, callback, code).execute() }
                } else {
                    val vm = activity.viewModel as PlaceholderViewModel2
                    val callback = MailLoginActivityCallback(activity, 2)
                    vm.viewModelScope.launch { AccountLoginTask(vm, content, code) { callback.invoke() }.login() }
                }
            }
            else -> {
                // This branch reads only contentInput and passes ActionCallback 12 to the refresh
                // job.
                val content = activity.bindingHolder.getBinding().contentInput.text.toString()
                if (content.length == 0) {
                    ViewUtils.flagEmptyInput(ob.contentInput)
                    return
                }
                val vm = activity.viewModel as PlaceholderViewModel2
                val callback = ActionCallback(12, ob, activity)
                vm.viewModelScope.launch { CatalogRefreshJob(vm, callback, content).run() }
            }
        }
    }
}
