/*
 * Opens the comment screen for the world being viewed, on the tab given by selectedTab. It first
 * resolves the world id, which may suspend. A missing id shows a toast and opens nothing.
 * Otherwise the world id, owner uid and tab are passed to PalCommentActivity as extras.
 */
package app.pal.ui

import android.content.Intent
import app.AppBootstrap
import app.util.ArrayUtils
import emmo.diary.app.R
import emmo.diary.app.activity.pal.PalCommentActivity
import emmo.diary.app.activity.pal.PalWorldActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

suspend fun openPalCommentTab(
    ts: CoroutineScope,
    activity: PalWorldActivity,
    selectedTab: Int,
) {
    val viewModel = activity.viewModel
    // A null result means the world is not set up yet and is handled below.
    val ownerWorldId = viewModel.loadWorldName()
    // Throws CancellationException if the scope was cancelled during loadWorldName, so neither
    // the toast nor the new screen appears.
    ts.ensureActive()
    if (ownerWorldId == null) {
        ArrayUtils.showToastRes(activity, R.string.the_world_to_enter_is_not_initialized)
        return
    }
    // With no selected id, the current user's uid is used as the owner.
    val ownerPalUid = viewModel.selectedId ?: AppBootstrap.getCurrentUid()
    val intent = Intent(activity, PalCommentActivity::class.java).apply {
        putExtra("extra_user_world_id", ownerWorldId)
        putExtra("extra_user_id", ownerPalUid)
        putExtra("extra_initial_tab", selectedTab)
    }
    activity.startActivity(intent)
}
