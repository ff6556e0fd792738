/*
 * Handles results from activities launched by the pal world screen, with the action number chosen
 * at construction deciding how each result is read. Action 0 switches the store view model to a
 * returned world id and reloads it. Action 1 either posts a task for a returned placed item id, or
 * checks a locate id against the pending items before posting a recenter. Any other action simply
 * reloads the view model. Every branch ignores results that are not RESULT_OK.
 */
package app.pal.ui

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.binding.MainScreenBinding3
import app.net.result.PWPlacedItem
import app.sync2.StoreViewModel
import work.DispatchTask
import emmo.diary.app.R
import emmo.diary.app.activity.pal.PalWorldActivity

/**
 * Callback for a "pal" task.
 *
 * @property activity owning activity.
 * @property action identifies the operation for this instance.
 */
internal class PalWorldResultCallback(
    private val activity: PalWorldActivity,
    private val action: Int,
) : ActivityResultCallback<ActivityResult> {
    /**
     * Handle the activity result.
     *
     * @param result result returned by the launched activity.
     */
    override fun onActivityResult(result: ActivityResult) {
        when (action) {
            0 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    val newId =
                        result.data
                            ?.getStringExtra("current_world_id")
                            ?.takeUnless { it.isBlank() }
                    // A blank or absent world id leaves the current world and the loaded data
                    // untouched.
                    if (newId !=
                        null
                    ) {
                        val vm =
                            activity.viewModel as StoreViewModel
                        vm.currentToken =
                            newId
                        vm.load()
                        // skipGuide is cleared only when the returned id differs from the world
                        // being shown. With no current world the comparison is against null, so it
                        // is cleared as well.
                        if (newId !=
                            activity.currentWorld
                                ?.id
                        ) {
                            activity.skipGuide =
                                false
                        }
                    }
                }
            }
            1 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    val itemId =
                        result.data?.getStringExtra("extra_place_item_id")
                    val binding =
                        activity.bindingHolder.binding as MainScreenBinding3
                    // A placed item id takes precedence, and the locate id is read only when it is
                    // absent.
                    if (itemId != null) {
                        binding.scrollView
                            .post(
                                DispatchTask(
                                    28,
                                    activity,
                                    itemId,
                                ),
                            )
                    } else {
                        val locateId =
                            result.data?.getStringExtra("extra_locate_item_id")
                        if (locateId !=
                            null
                        ) {
                            // A null pending list counts as empty, which makes the check below
                            // fail and shows the toast.
                            val allItems =
                                (
                                    activity.viewModel as
                                        StoreViewModel
                                ).pendingLive.value as List<PWPlacedItem>? ?: emptyList()
                            // Show a toast when no placed item is found; otherwise recenter normally
                            if (allItems.none { it.id == locateId && it.isPlacedInWorld }) {
                                activity.showToast(
                                    activity.getString(
                                        R.string.msg_locate_item_not_placed,
                                    ),
                                )
                                // Returning here skips the recenter, so the view does not move
                                // toward an item that is not placed in the world.
                                return
                            }
                        }
                        // When no locate id was returned, this stores null and still posts the
                        // runnable, whose action 1 calls focusSelectedItem.
                        activity.pendingRecenterId = locateId
                        binding.scrollView
                            .post(PalWorldRunnable(activity, 1))
                    }
                }
            }
            else -> {
                // Covers every action number other than 0 and 1.
                if (result.resultCode == Activity.RESULT_OK) {
                    (
                        activity.viewModel as
                            StoreViewModel
                    ).load()
                }
            }
        }
    }
}
