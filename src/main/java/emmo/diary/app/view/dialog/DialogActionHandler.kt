/*
 * Serves four PromotionFragment actions from one Function1 class, with the action picked by kind
 * at construction. Kind 0 dismisses the dialog. Kind 1 starts the sync, asking for storage
 * permission first on older Android. Kind 2 redraws the button on progress. Any other kind turns a
 * count pair into a toast.
 */
package emmo.diary.app.view.dialog

import android.content.pm.PackageManager
import android.os.Build
import app.util.ArrayUtils
import androidx.core.content.ContextCompat
import app.sync2.CountPair
import app.sync2.FanProgress
import emmo.diary.app.R

class DialogActionHandler(private val owner: PromotionFragment, private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(v: Any?) {
        when (kind) {
            0 -> {
                owner.dialog?.dismiss()
            }
            1 -> {
                // Below API 29 without write-storage permission, the request is launched first;
                // CallbackAdapter.onActivityResult clears the flag and starts the save if permission is granted.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(owner.requireContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    // The flag marks a permission request in flight so that updateButton can show
                    // it; CallbackAdapter.onActivityResult clears it.
                    owner.permissionGranted = true
                    owner.updateButton()
                    owner.permissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE")
                } else {
                    // Runs on API 29 and above, and whenever the permission is already granted.
                    owner.viewModel.startSync()
                }
            }
            // Progress updates only trigger a button redraw.
            2 -> {
                val cp = v as FanProgress?
                owner.updateButton()
            }
            else -> {
                val summary = v as CountPair?
                if (summary != null) {
                    val installedCount = summary.first
                    val playerCount = summary.second
                    // With first=3 and second=0, the installed-only message gets 3. With 0 and 5,
                    // the fixed message is used. With 3 and 5, both counts are shown. If both are
                    // 0, the first branch wins.
                    val msg = when {
                        playerCount == 0 -> owner.getString(R.string.share_summary_installed, installedCount)
                        installedCount == 0 -> owner.getString(R.string.share_result_toast_message_id)
                        else -> owner.getString(R.string.share_summary_both, installedCount, playerCount)
                    }
                    owner.context?.let { ArrayUtils.showToastText(it, msg) }
                    // Clearing the result stops a re-delivered summary from toasting twice; the
                    // resulting null reaches this handler and is ignored at the null check.
                    owner.viewModel.saveResult.value = null
                }
            }
        }
    }
}
