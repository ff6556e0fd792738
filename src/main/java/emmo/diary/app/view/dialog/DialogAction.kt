/*
 * A no-argument callable that dispatches on index and casts target to the type that index expects.
 * A mismatched target throws ClassCastException. Indices 0 to 5 perform one side effect and return
 * Unit. Any other index returns a FansViewModel.
 */
package emmo.diary.app.view.dialog

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.sync2.FansViewModel
import app.util.ArrayUtils
import emmo.diary.app.R

class DialogAction(val target: Any, val index: Int) : () -> Any {
    override fun invoke(): Any {
        when (index) {
            0 -> {
                // Recording is finished through a static helper rather than a member call.
                AudioDialog.finishRecording(target as AudioDialog)
                return Unit
            }
            1 -> {
                (target as ChooseOutlineDialog).dismiss()
                return Unit
            }
            2 -> {
                // For this index target must be a Context, used only to show the block-success
                // toast.
                ArrayUtils.showToast((target as Context), R.string.pal_block_success)
                return Unit
            }
            3 -> {
                (target as PalInfoDialog).dismiss()
                return Unit
            }
            4 -> {
                (target as PurchaseDialog).dismiss()
                return Unit
            }
            5 -> {
                (target as PalListDialog).dismiss()
                return Unit
            }
            else -> {
                // The ViewModel is scoped to the fragment's host activity, so it is shared with
                // anything else using that activity's store. requireActivity throws if the
                // fragment is detached.
                val activity: FragmentActivity = (target as PromotionFragment).requireActivity()
                return ViewModelProvider(
                    activity.viewModelStore,
                    activity.defaultViewModelProviderFactory,
                    activity.defaultViewModelCreationExtras
                ).get(FansViewModel::class.java)
            }
        }
    }
}
