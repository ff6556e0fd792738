/*
 * Handles two dispatch kinds: 7 checks the new world name and opens a priced confirm dialog, and
 * 12 writes a new order for a pal's emoji rows. The slots first, second and third carry the
 * arguments, cast per kind; other kinds return Unit.
 */
package app.diary.ui

// Branches of DispatchTask written for another version of the app: no caller in this tree constructs
// these kinds (7, 12); kept out of the build (README).

import app.binding.ScrollHeaderBinding
import app.binding.TitleIconItemBinding
import app.db.schema.EmjDao
import app.reflect.ActivityNavigator
import app.net.result.WorldTemplate
import app.task2.AppTask
import coil.load
import emmo.diary.app.R
import emmo.diary.app.activity.pal.PalCreateWorldActivity
import emmo.diary.app.view.dialog.CreateWorldDialog
import app.util2.AppUtils

internal fun DispatchTask.otherVersionKinds(): Any? = when (kind) {
        7 -> {
            val activity = first as PalCreateWorldActivity
            val binding = activity.bindingHolder
            val worldName = (binding.binding() as TitleIconItemBinding).nameInput.text.toString().trim()
            // An empty or blank-only name, trimmed to length 0, sends focus back to the field and
            // hides the keyboard, with no dialog shown.
            if (worldName.length == 0) {
                (binding.binding() as TitleIconItemBinding).nameInput.requestFocus()
                ActivityNavigator.hideKeyboard(activity)
            } else {
                activity.showLoading()
                val dialog = activity.confirmDialog.value as CreateWorldDialog
                val accountData = third as AppUtils
                val worldTemplate = second as WorldTemplate
                // The task is built before the dialog is filled, so the price button can be bound
                // to it inside apply.
                AppTask(
                    activity,
                    worldTemplate,
                    accountData,
                    worldName,
                    2
                ).apply {
                    val dialogBinding = dialog.getBinding() as ScrollHeaderBinding
                    dialogBinding.coverImage.load(worldTemplate.imageUrl)
                    dialogBinding.titleText.text = dialog.context.getString(R.string.dialog_create_world_for_game, worldName)
                    dialogBinding.messageText.text = dialog.context.getString(
                        R.string.dialog_create_world_for_notice,
                        accountData.priceText(dialog.context),
                        worldTemplate.title
                    )
                    accountData.bindPriceButton(dialogBinding.confirmPrice, this)
                }
                dialog.show()
            }
        }

        12 -> {
            val pal = third as String
            val oldList = EmjDao.all().filter { !it.isDeleted && it.palId == pal }.associateBy { it.id }
            val newList = second as ArrayList<*>
            // newList must be a reordering of exactly the pal's live row ids. Equal size and equal
            // sets rule out missing, extra or repeated ids; otherwise check throws
            // IllegalStateException.
            check(newList.size == oldList.size && newList.toSet() == oldList.keys)
            newList.forEachIndexed { index, id ->
                val emj = oldList.getValue((id as Number).toLong())
                // Each row takes its index in newList as its sequence, written only when it
                // changed. For example, ids [9, 5] over rows 5→0 and 9→1 update both, to 9→0 and
                // 5→1. A failed update throws and leaves the earlier rows already written.
                if (emj.sequence != index) check(EmjDao.update(emj.copy(sequence = index)))
            }
        }
    else -> Unit
}
