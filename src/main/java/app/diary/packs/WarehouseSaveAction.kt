/*
 * Back and save actions for WarehouseEditActivity, both gated on PackViewModel's loading flags.
 * Saving reads the description and seek bar value and takes the Emj from viewModel.errors. It
 * builds MutateEntryAction with mode 0 when currentEmoji is set and mode 1 when it is not. Both
 * paths set isLoading true through the runner's second argument.
 */
package app.diary.packs

import app.AppBootstrap
import app.binding.EditorTitleBinding
import emmo.diary.app.R
import emmo.diary.app.activity.setting.warehouse.WarehouseEditActivity
import emmo.diary.app.entity.db.Emj
import app.sync2.MutateEntryAction
import app.sync2.PackViewModel

class WarehouseSaveAction(val activity: WarehouseEditActivity, val kind: Int) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                // A null loading value counts as not loading. While it is true, back does nothing.
                if ((this.activity.viewModel as PackViewModel).loading.value != true) {
                    this.activity.finish()
                }
            }
            else -> {
                val act = this.activity
                val viewModel = act.viewModel as PackViewModel
                val binding =
                    act.bindingHolder.binding as EditorTitleBinding
                val desc = binding.editText.getText()
                // Null editor text is treated as "".
                val text = desc?.toString() ?: ""
                val rate =
                    (act.bindingHolder.binding as EditorTitleBinding).seekBar.value
                val emoji = viewModel.errors.value as Emj?
                if (emoji == null) {
                    // With no Emj loaded, the save returns silently.
                    return
                }
                // isBlank also rejects text that is only whitespace and posts the missing-label
                // error.
                if (text.isBlank()) {
                    viewModel.postError(AppBootstrap.getApplication().getString(R.string.label_missing))
                } else if (viewModel.isLoading.value != true && viewModel.loading.value != true) {
                    val currentEmoji = viewModel.currentEmoji
                    val packId = viewModel.selectedPack.value as String?
                    if (currentEmoji != null) {
                        val title = R.string.cap_save
                        val `object` = MutateEntryAction(
                            emoji,
                            text,
                            rate,
                            packId,
                            0
                        )
                        // This path runs through runTask with the cap_save title.
                        viewModel.runTask(title, { viewModel.isLoading.value = true }) { `object`(analytics.EmjRepository()) }
                    } else {
                        val `object` = MutateEntryAction(
                            emoji,
                            text,
                            rate,
                            packId,
                            1
                        )
                        // This path runs through runIfIdle with no title.
                        viewModel.runIfIdle(
                            null,
                            { viewModel.isLoading.value = true },
                            { `object`(analytics.EmjRepository()) }
                        )
                    }
                }
            }
        }
    }
}
