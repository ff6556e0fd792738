/*
 * Applies one kind of update from the view model to the pal message screen, chosen by kind and
 * read from a loosely typed value. Each branch casts value to the type its kind expects, so a
 * mismatched value throws ClassCastException. Most branches change activity views or adapter
 * fields. Kind 10 opens other screens, and kind 12 links retries back to PalMessageActions.
 */
package app.pal.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Toast
import app.AppBootstrap
import app.net.result.EMPal
import app.net.result.PalEmail
import app.net.result.PalLoadStatus
import app.sync2.ErrorLoadState
import app.sync2.LoadState
import emmo.diary.app.R
import emmo.diary.app.activity.pal.PalMessageActivity
import emmo.diary.app.activity.setting.VipActivity

class PalMessageCallbacks(
    private val activity: PalMessageActivity,
    private val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        // There is no else branch and kinds 4 and 9 have no case, so any unlisted kind is ignored.
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val error = value as String?
                if (error.isNullOrBlank()) return
                Toast.makeText(activity, error, Toast.LENGTH_SHORT).show()
            }

            1 -> {
                @Suppress("UNCHECKED_CAST")
                val pal = value as EMPal?
                if (pal != null) {
                    // A null pal leaves the body view and the adapter unchanged.
                    activity.binding.bodyView.setPal(pal)
                    activity.adapter?.apply {
                        this.pal = pal
                        // Only position 0 is redrawn after an adapter field changes; if the
                        // adapter is null, the update is skipped.
                        notifyItemChanged(0)
                    }
                }
            }

            2 -> {
                @Suppress("UNCHECKED_CAST")
                val pal = value as EMPal
                // The pal is kept on the activity and also packed as JSON under
                // "extra_updated_pal" into the result, so the caller receives it. Each later call
                // replaces the previous result.
                activity.updatedPal = pal
                val data = Intent().apply {
                    putExtra(
                        "extra_updated_pal",
                        AppBootstrap.json.encodeToString(EMPal.serializer(), pal),
                    )
                }
                activity.setResult(Activity.RESULT_OK, data)
            }

            3 -> {
                @Suppress("UNCHECKED_CAST")
                val message = value as Boolean
                // True shows the list and hides the content layout; false does the reverse.
                if (message) {
                    activity.binding.contentLayout.visibility = View.GONE
                    activity.binding.recyclerView.visibility = View.VISIBLE
                } else {
                    activity.binding.contentLayout.visibility = View.VISIBLE
                    activity.binding.recyclerView.visibility = View.GONE
                }
            }

            5 -> {
                @Suppress("UNCHECKED_CAST")
                val count = value as Int
                activity.adapter?.apply {
                    totalCount = count
                    notifyItemChanged(0)
                }
            }

            6 -> {
                @Suppress("UNCHECKED_CAST")
                val status = value as PalLoadStatus?
                activity.adapter?.apply {
                    loadState = status
                    notifyItemChanged(0)
                }
            }

            7 -> {
                @Suppress("UNCHECKED_CAST")
                val visible = value as Boolean
                if (visible) {
                    // Passes the view's own showDelayMillis to show().
                    activity.binding.loadingView.show(activity.binding.loadingView.showDelayMillis)
                } else {
                    activity.binding.loadingView.hide()
                }
            }

            8 -> {
                @Suppress("UNCHECKED_CAST")
                val busy = value as Boolean
                activity.adapter?.apply {
                    this.busy = busy
                    notifyItemChanged(0)
                }
            }

            10 -> {
                @Suppress("UNCHECKED_CAST")
                val name = value as PalLoadStatus
                val vm = activity.viewModel
                // When selectedView has a value, only PAUSED_UNREAD gets through; every other
                // status shows a toast.
                if (vm.selectedView.value != null && name != PalLoadStatus.PAUSED_UNREAD) {
                    Toast.makeText(activity, R.string.pal_message_title, Toast.LENGTH_SHORT).show()
                } else {
                    val launcher = activity.resultLauncher
                    when (name) {
                        // resultLauncher must be non-null here and in the diary branch, or the !!
                        // throws.
                        PalLoadStatus.PAUSED_UNREAD -> launcher!!.launch(
                            android.content.Intent(activity, VipActivity::class.java)
                        )
                        PalLoadStatus.DIARY_REQUIRED -> {
                            // Opens the diary editor with "diary_date" set to the current time in
                            // milliseconds.
                            val intent = android.content.Intent(
                                activity,
                                emmo.diary.app.activity.diary.DiaryEditActivity::class.java,
                            ).putExtra("diary_date", System.currentTimeMillis())
                            launcher!!.launch(intent)
                        }
                        // The confirm dialog is shown only when refreshingView is not true, so a
                        // null value also lets it show.
                        PalLoadStatus.CERTIFICATION_REQUIRED -> if (vm.refreshingView.value != true) {
                            (activity.adapterLazy.value as emmo.diary.app.view.dialog.ConfirmDialogView).show()
                        }
                        else -> {}
                    }
                }
            }

            11 -> {
                @Suppress("UNCHECKED_CAST")
                val email = value as PalEmail
                // Hands the tapped email to the view model.
                activity.viewModel.readEmail(email)
            }

            12 -> {
                @Suppress("UNCHECKED_CAST")
                val state = value as LoadState
                // An error state shows its message with a retry that runs a kind 2
                // PalMessageActions to refresh. Any other state hides the state view.
                if (state is ErrorLoadState) {
                    activity.binding.stateView.showState(
                        message = state.message,
                        onRetry = { PalMessageActions(activity, 2)() },
                    )
                } else {
                    activity.binding.stateView.hide()
                }
            }

        }
    }
}
