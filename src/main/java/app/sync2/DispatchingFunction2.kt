package app.sync2

import android.app.Activity
import android.view.View
import androidx.lifecycle.viewModelScope
import app.binding.ButtonEditBinding
import app.comment.ui.CategoryFragment
import app.diary.edit.DiaryEditCallback2
import app.net.result.CurrencyType
import app.reflect.ActivityNavigator
import app.net.result.PalWorldItem
import app.sync3.SyncUiHandler
import app.util.ArrayUtils
import emmo.diary.app.activity.diary.DiaryEditActivity
import emmo.diary.app.activity.setting.BackupActivity
import emmo.diary.app.activity.sync.SyncActivity
import emmo.diary.app.view.dialog.ItemListDialog
import emmo.diary.app.view.dialog.RedeemCodeDialog3
import kotlinx.coroutines.launch

/**
 * Two-argument callbacks selected by [kind]: 0 export progress (done, total), 1 the diary edit
 * menu, 4 the sync menu, 9 an item purchase (currency, quantity), any other kind a
 * (success, message) result shown on a redeem dialog.
 */
class DispatchingFunction2(private val kind: Int, private val first: Any?, private val second: Any?) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val viewModel = first as PeriodViewModel
                val state = second as ProgressState
                // Progress arrives from the export worker, so it is posted to the main thread.
                viewModel.periodState.postValue(state.copy(busy = true, done = p1 as Int, total = p2 as Int))
            }
            1 -> {
                val activity = first as DiaryEditActivity
                (second as ItemListDialog).dismiss()
                val view: View = activity.bindingHolder.binding.deleteIcon
                // Menu order: keyboard, current time, audio, mood.
                when (p2 as Int) {
                    0 -> ActivityNavigator.showKeyboard(activity, activity.bindingHolder.binding.diaryView.contentEditText)
                    1 -> DiaryEditCallback2(activity, 4)(view)
                    2 -> activity.requestAudioPermission()
                    else -> DiaryEditCallback2(activity, 13)(view)
                }
            }
            4 -> {
                val activity = second as SyncActivity
                (first as ItemListDialog).dismiss()
                // Menu order: sync, legacy recovery, manual backup (the last two only while onboarding).
                when (p2 as Int) {
                    0 -> SyncUiHandler(activity, 4)(null)
                    1 -> (activity.viewModel as SyncViewModel).refresh()
                    else -> activity.startActivity(android.content.Intent(activity, BackupActivity::class.java))
                }
            }
            9 -> {
                val owner = first as CategoryFragment
                val item = second as PalWorldItem
                val viewModel = owner.viewModel
                viewModel.viewModelScope.launch {
                    SubmitEmoticonRequestTask(item.id, (p1 as CurrencyType).id, p2 as Int, item.name, viewModel).run()
                }
            }
            else -> {
                val activity = first as Activity
                val dialog = second as RedeemCodeDialog3
                (dialog.binding as ButtonEditBinding).button.isEnabled = true
                if (p1 as Boolean) dialog.dismiss()
                (p2 as String?)?.let { ArrayUtils.showToast(activity, it) }
            }
        }
    }
}
