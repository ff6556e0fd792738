/*
 * Handles phone-screen button clicks. Mode 0 needs only secondEditText and launches
 * LoadQueryAndRun with callback tag 1. Other modes need secondEditText and firstEditText and
 * launch LoginJob, using tag 2 when isBindPhone is true and tag 3 otherwise. Every value is
 * trimmed, so a field holding only spaces is flagged as empty, and no work is launched until the
 * checks pass.
 */
package app.login.callbacks

import android.view.View
import app.sync2.LoadQueryAndRun
import app.sync2.LoginJob
import app.sync2.SearchState
import app.util2.ViewUtils
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import emmo.diary.app.activity.login.PhoneLoginActivity

internal class PhoneLoginClickListener(
    val activity: PhoneLoginActivity,
    val mode: Int,
) : (View) -> Unit {
    override fun invoke(view: View) {
        // Declared as vals without initial values, each is assigned exactly once inside the branch
        // that uses it.
        val content: String
        val code: String
        when (mode) {
            0 -> {
                // Trimming first means "  " becomes an empty string and is flagged, while " 123 "
                // is sent as "123".
                content = activity.bindingHolder.getBinding().secondEditText.text.toString().trim()
                if (content.length == 0) {
                    ViewUtils.flagEmptyInput(activity.bindingHolder.getBinding().secondEditText)
                    return
                }
                // The activity's viewModel must be a SearchState, or this cast throws.
                val vm = activity.viewModel as SearchState
                val block = PhoneLoginActivityCallback(activity, 1)
                vm.viewModelScope.launch { LoadQueryAndRun(vm, block, content).load() }
            }
            else -> {
                // Both branches read and check the fields in the same order. They differ only in
                // the callback tag passed to LoginJob.
                if (activity.isBindPhone) {
                    content = activity.bindingHolder.getBinding().secondEditText.text.toString().trim()
                    code = activity.bindingHolder.getBinding().firstEditText.text.toString().trim()
                    // secondEditText is checked before firstEditText, so when both are empty only
                    // secondEditText is flagged.
                    if (content.length == 0) {
                        ViewUtils.flagEmptyInput(activity.bindingHolder.getBinding().secondEditText)
                        return
                    }
                    if (code.length == 0) {
                        ViewUtils.flagEmptyInput(activity.bindingHolder.getBinding().firstEditText)
                        return
                    }
                    val vm = activity.viewModel as SearchState
                    val block = PhoneLoginActivityCallback(activity, 2)
                    vm.viewModelScope.launch { LoginJob(vm, content, block, code).run() }
                } else {
                    content = activity.bindingHolder.getBinding().secondEditText.text.toString().trim()
                    code = activity.bindingHolder.getBinding().firstEditText.text.toString().trim()
                    if (content.length == 0) {
                        ViewUtils.flagEmptyInput(activity.bindingHolder.getBinding().secondEditText)
                        return
                    }
                    if (code.length == 0) {
                        ViewUtils.flagEmptyInput(activity.bindingHolder.getBinding().firstEditText)
                        return
                    }
                    val vm = activity.viewModel as SearchState
                    val block = PhoneLoginActivityCallback(activity, 3)
                    vm.viewModelScope.launch { LoginJob(vm, content, block, code).run() }
                }
            }
        }
    }
}
