/*
 * A single callback class serves several sync-screen listeners by switching on kind. Kind 0 shows
 * a recovery-result dialog, 1 renders a SyncProgress onto the progress panel, 2 sets the storage
 * title, 3 closes the activity, 4 starts a sync unless one is running, 5 opens a copyable-text
 * dialog, and any other value opens an action menu anchored at the badge image. Each branch casts
 * p to its own type, so the caller must pair each kind with the matching payload. The branches
 * work through the activity's dialog slot, its view model and its ProgressPanelBinding.
 */
package app.sync3

import android.view.View
import app.binding.ProgressPanelBinding
import app.callbacks.ActionCallback
import app.holder.TaggedHolder
import app.sync.SyncQueueManager
import app.sync2.LegacyRecoveryResult
import app.sync2.SyncProgress
import app.sync2.SyncState
import app.sync2.SyncViewModel
import app.sync2.DispatchingFunction2
import app.util2.AppUtils
import kotlin.NoWhenBranchMatchedException
import emmo.diary.app.R
import emmo.diary.app.activity.sync.SyncActivity
import emmo.diary.app.view.dialog.EmmoBubbleItem
import emmo.diary.app.view.dialog.ItemListDialog
import emmo.diary.app.view.dialog.ExportDialog
import emmo.diary.app.view.dialog.CopyableTextDialog

class SyncUiHandler(val activity: SyncActivity, val kind: Int) : Function1<Any?, Unit> {


    override fun invoke(p: Any?) {
        when (kind) {
            0 -> {
                // A null result returns before anything else, so no dialog appears and any
                // existing dialog stays open.
                val result = p as LegacyRecoveryResult?;
                if (result == null) return

                // The old dialog is dismissed before the new one is stored in activity.dialog, so
                // only one dialog is tracked at a time.
                val previousDialog = activity.dialog;
                previousDialog?.dismiss();

                val dialog = ExportDialog(activity, null);
                // The secondary text is shown only when the result carries a log. A null log sets
                // it to GONE, so it takes no space.
                val hasLog = result.log != null;

                dialog.binding.primaryText.text = result.message;
                dialog.binding.secondaryText.visibility = if (hasLog) View.VISIBLE else View.GONE;
                // Each export tap builds a fresh ActionCallback with the result and the activity,
                // then invokes it immediately.
                dialog.onExport = { ActionCallback(22, result, activity)() };
                dialog.setOnDismissListener(TaggedHolder(activity, dialog, result, 0x12));
                dialog.show();

                activity.dialog = dialog;
            }
            1 -> {
                // This is a non-null cast, so a null payload for kind 1 throws.
                val syncProgress = p as SyncProgress;

                val binding = activity.bindingHolder.binding as ProgressPanelBinding
                // detailText, the button that exportLog re-enables, is visible only in FAILURE.
                binding.detailText.visibility = if (syncProgress.state == SyncState.FAILURE) View.VISIBLE else View.GONE;

                // The badge image anchors the menu from the else branch, so that menu cannot be
                // opened while RECOVERING.
                val enabled = syncProgress.state != SyncState.RECOVERING;
                binding.badgeImage.isEnabled = enabled;

                val primaryColor = AppUtils.getColorRes(R.color.whatsappSecondary);
                // The color is reset first so that the pink from a previous FAILURE does not carry
                // over. The idle-like states and FAILURE then set their own color.
                val subtitleText = binding.subtitleText.apply { setTextColor(primaryColor) };
                val progressBar = binding.progressBar;
                val captionText = binding.captionText
                when (syncProgress.state) {
                    SyncState.IDLE, SyncState.SUCCESS, SyncState.DISABLED -> {
                        subtitleText.apply { visibility = View.VISIBLE; setText(activity.getString(R.string.sync_status_idle)); setTextColor(AppUtils.getColorRes(R.color.diary_notebook_view)) };
                        progressBar.visibility = View.GONE;
                        // Across the branches below, an enabled caption always gets
                        // createRoundedBackground(false) and a disabled one gets
                        // createRoundedBackground(true).
                        captionText.apply { setText(activity.getString(R.string.start_sync_action)); isEnabled = true; setBackground(SyncActivity.createRoundedBackground(false)) };
                    }
                    SyncState.OFFLINE -> {
                        subtitleText.visibility = View.GONE;
                        progressBar.visibility = View.GONE;
                        captionText.apply { setText(activity.getString(R.string.sync_status_waiting_for_network)); isEnabled = true; setBackground(SyncActivity.createRoundedBackground(false)) };
                    }
                    SyncState.SYNCING -> {
                        subtitleText.visibility = View.VISIBLE;
                        progressBar.visibility = View.VISIBLE;
                        // For example, progress 40 shows the formatted text and sets the bar to
                        // 40. A progress of 0 or less shows the generic syncing text and leaves
                        // the bar's last value unchanged.
                        if (syncProgress.progress > 0) {
                            subtitleText.text = activity.getString(R.string.sync_status_progress, syncProgress.progress);
                            progressBar.progress = syncProgress.progress
                        } else
                            subtitleText.text = activity.getString(R.string.sync_status_syncing);
                        captionText.apply { setText(activity.getString(R.string.sync_status_syncing_action)); isEnabled = false; setBackground(SyncActivity.createRoundedBackground(true)) };
                    }
                    SyncState.ANALYZING -> {
                        subtitleText.visibility = View.VISIBLE;
                        progressBar.visibility = View.GONE;
                        subtitleText.setText(activity.getString(R.string.text_processing));
                        captionText.apply { setText(activity.getString(R.string.text_processing)); isEnabled = false; setBackground(SyncActivity.createRoundedBackground(true)) };
                    }
                    SyncState.RECOVERING -> {
                        subtitleText.visibility = View.VISIBLE;
                        progressBar.visibility = View.GONE;
                        subtitleText.text = syncProgress.message ?: activity.getString(R.string.sync_status_reviewing);
                        // The caption stays enabled here even though the badge image is disabled
                        // in this state.
                        captionText.apply { setText(activity.getString(R.string.sync_status_waiting_for_network)); isEnabled = true; setBackground(SyncActivity.createRoundedBackground(false)) };
                    }
                    SyncState.FAILURE -> {

                        subtitleText.visibility = View.VISIBLE;
                        progressBar.visibility = View.GONE;
                        // A null errorMessage falls back to the generic error string.
                        subtitleText.apply { text = syncProgress.errorMessage ?: activity.getString(R.string.sync_status_error) };
                        subtitleText.setTextColor(AppUtils.getColorRes(R.color.collectionPink100));
                        captionText.apply { setText(activity.getString(R.string.retry_action)); isEnabled = true; setBackground(SyncActivity.createRoundedBackground(false)) };
                    }
                    else -> {
                        // This is reached only by a state not handled above, and it throws.
                        throw NoWhenBranchMatchedException();
                    }
                }
            }
            2 -> {
                val usage = p as String?

                val binding = activity.bindingHolder.binding as ProgressPanelBinding
                // A null or empty usage gives the plain title. A string such as "2 MB" is inserted
                // into the usage format.
                val title: String = if (usage.isNullOrEmpty()) {
                    activity.getString(R.string.storage_title)
                } else
                    activity.getString(R.string.storage_usage_format, usage)
                binding.titleText.text = title
            }
            3 -> {
                activity.finish()
            }
            4 -> {
                // A null state value fails the SYNCING comparison, so a sync starts. Only SYNCING
                // suppresses it, which makes repeated taps during a sync do nothing.
                val state = (activity.viewModel as SyncViewModel).state.value;
                if (state?.state != SyncState.SYNCING)
                    (activity.viewModel as SyncViewModel).syncNow();
            }
            5 -> {
                // The dialog is prepared before it is shown. Unlike in kind 0, it is not stored in
                // activity.dialog.
                val dialog = CopyableTextDialog(activity, null)
                dialog.prepare();
                dialog.show();
            }
            else -> {
                // The onboarding entries are added only when the state is exactly "enabled". In
                // that case the menu has three items; otherwise it has one.
                val isOnboardingOpen = SyncQueueManager.getOnboardingState() == "enabled"
                val primaryColor = AppUtils.getColorRes(R.color.whatsappSecondary)
                val actions = arrayListOf<EmmoBubbleItem>(EmmoBubbleItem(R.drawable.ic_charts, activity.getString(R.string.title_activity_sync), primaryColor))

                if (isOnboardingOpen) {
                    actions.add(EmmoBubbleItem(R.drawable.ic_onboarding_action, activity.getString(R.string.legacy_recovery_onboarding_action), AppUtils.getColorRes(R.color.collectionPink100)))
                    actions.add(EmmoBubbleItem(R.drawable.ic_manual_backup_icon, activity.getString(R.string.legacy_manual_backup_action), AppUtils.getColorRes(R.color.collectionPink100)))
                }

                val view = (activity.bindingHolder.binding as ProgressPanelBinding).badgeImage
                val dialog = ItemListDialog(activity)
                dialog.submitItems(actions)
                // Selections go to DispatchingFunction2, built with 4, the dialog and the
                // activity. Item positions follow the order in which they were added, with the
                // sync entry first.
                dialog.onSelect = DispatchingFunction2(4, dialog, activity)
                dialog.showAt(view)
            }
        }
    }
}
