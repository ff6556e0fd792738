/*
 * Passes callbacks from activity results, rewarded ads, adapter long clicks and puzzle piece
 * selection on to target, casting target to the type each callback needs. Only onActivityResult
 * reads kind: 15 handles a flower-detail result, and any other value treats the result as a
 * notification-permission grant. The other callbacks ignore kind, so a target of the wrong type
 * fails with ClassCastException at the cast. The handler keeps no state of its own; it reads and
 * writes fields on the target activity.
 */
package app.diary.net

import android.app.Activity
import android.os.Build
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import ads.PendingCallbacks
import app.base.BaseActivity
import androidx.viewbinding.ViewBinding
import app.sync2.ChatViewModel
import app.sync2.ItemListViewModel
import app.sync2.NoticeSettingsState
import app.ui.PermissionHelper
import com.chad.library.adapter4.BaseQuickAdapter
import app.util2.AppUtils2
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import emmo.diary.app.R
import emmo.diary.app.activity.world.WorldFlowerDetailActivity
import emmo.diary.app.activity.world.WorldNotificationSettingActivity
import emmo.diary.app.advert.impl.admob.AdmobFullscreenAdActivity
import emmo.diary.app.view.galretec.ui.PuzzleActivity
import puzzle.OnPieceSelectedListener
import puzzle.PuzzleImageHolder

// One object serving many callback interfaces; `kind` selects which behaviour applies to `target`.
class DispatchingHandler(val target: Any, val kind: Int) : ActivityResultCallback<Any?>, OnUserEarnedRewardListener,
    BaseQuickAdapter.OnItemLongClickListener<Any>, OnPieceSelectedListener {


    /**
     * Forwards the long click to the binding root and returns performLongClick's result as whether
     * the event was consumed; adapter, view and position are not used.
     */
    override fun onLongClick(adapter: BaseQuickAdapter<Any, *>, view: View, position: Int): Boolean {
        return (target as ViewBinding).root.performLongClick()
    }

    override fun updatePuzzleSelection(holder: PuzzleImageHolder?, position: Int) {
        val puzzleActivity = target as PuzzleActivity
        // A null holder means nothing is selected: the background text-colour panel is shown, the
        // piece menu and seek panel are hidden, and both selection markers go to -1, so the next
        // piece counts as a new selection.
        if (holder == null) {
            puzzleActivity.showPanel(R.id.bg_text_color_seek_layout)
            puzzleActivity.pieceMenu.setVisibility(View.GONE)
            puzzleActivity.seekPanel.setVisibility(View.GONE)
            puzzleActivity.selectedPosition = -1
            puzzleActivity.selectedMenuItem = -1
        } else {
            // Only a change of piece resets the menu item and panel. For example, with
            // selectedPosition 2 and position 5, selectedMenuItem becomes -1 and the seek panel
            // hides, then selectedPosition becomes 5. Picking 5 again leaves the menu and panel as
            // they are.
            if (puzzleActivity.selectedPosition != position) {
                puzzleActivity.selectedMenuItem = -1
                puzzleActivity.showPanel(R.id.bg_text_color_seek_layout)
                puzzleActivity.seekPanel.setVisibility(View.GONE)
            }
            puzzleActivity.pieceMenu.setVisibility(View.VISIBLE)
            puzzleActivity.selectedPosition = position
        }
    }

    override fun onActivityResult(value: Any?) {
        when (kind) {
            15 -> {
                val result = value as ActivityResult
                // Reloads the detail only when the result is OK.
                if (result.resultCode == Activity.RESULT_OK) {
                    val flowerDetailActivity = target as WorldFlowerDetailActivity
                    (flowerDetailActivity.viewModel as ChatViewModel).loadChat(flowerDetailActivity.getToUserId(), true)
                }
            }

            else -> {
                // Any kind other than 15 must be given a Boolean, or this cast throws.
                val booleanValue = value as Boolean
                val notificationSettingActivity = target as WorldNotificationSettingActivity
                PermissionHelper.onPermissionResult(notificationSettingActivity)
                // Falls back to a default NoticeSettingsState when uiState holds no value yet, so
                // the screen is still rendered.
                val state = (notificationSettingActivity.viewModel as ItemListViewModel).uiState.value as NoticeSettingsState?
                notificationSettingActivity.render(state ?: NoticeSettingsState())
                // On Android 13 and later, a denial for which the system gives no rationale sends
                // the user to the notification settings screen instead.
                if (!booleanValue && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !notificationSettingActivity.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                    AppUtils2.openNotificationSettings(notificationSettingActivity)
                }
            }
        }
    }

    override fun onUserEarnedReward(item: RewardItem) {
        // The reward reaches only the callback registered under this activity's requestId. When no
        // entry exists or onReward is null, the reward is dropped without error.
        val requestId = (target as AdmobFullscreenAdActivity).requestId
        val callback = PendingCallbacks.callbacks[requestId]
        callback?.onReward?.invoke()
    }
}
