/*
 * Runs one of many UI actions when a single-argument callback fires, with kind choosing the
 * branch. Each branch casts first, second and the argument to the types it expects, so a handler
 * built with mismatched values throws ClassCastException only when it is invoked. Branches open
 * screens, launch coroutines through CoroutineLauncher in a lifecycle or view model scope, fill
 * bindings, or pass a value on to listeners held by adapters and dialogs. Kinds that have no
 * branch, such as 5, 14 and 21 to 23, return without doing anything. Kind 12 wraps another handler
 * of this class so that an ActionTask runs after it.
 */
package activityaction

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.AppBootstrap
import app.binding.BackgroundEditBinding
import app.binding.BackgroundEditThreeImagesBinding
import app.binding.BackgroundTabPagerBinding
import app.binding.DatePickerBinding3
import app.binding.FrameTextBinding6
import app.binding.ImageTextRowBinding
import app.binding.ProgressPanelBinding
import app.net.result.MbtiType
import app.content.DiaryContent
import coroutines.CoroutineLauncher
import app.diary.edit.MonthOverviewHandler
import app.diary.media.AppearanceMode
import app.diary.media.UserSessionManager
import app.diary.packs.PackSelectorView
import app.net.result.FlowerShape
import app.net.result.PWFurnitureListEntry
import app.net.result.PWPlacedItem
import app.net.result.PalEmail
import app.pal.ui.ActionInvoker
import app.reflect.ActivityNavigator
import app.sync2.EditIntroCoroutine
import app.sync2.NicknameUpdateCoroutine
import app.sync2.OverviewMonth
import app.sync2.PlainViewModel
import app.sync2.PlainViewModel2
import app.sync2.StateViewModel
import app.sync3.exportLog
import app.task.TaskRunner
import app.util.ArrayUtils
import app.world.flower.RefreshListener
import ads.ActionTask
import ads.RewardedAdLoader
import emmo.diary.app.activity.login.JoinActivity
import emmo.diary.app.activity.pal.PalWorldActivity
import emmo.diary.app.activity.setting.VipActivity
import emmo.diary.app.activity.setting.warehouse.StickerViewerActivity
import emmo.diary.app.activity.setting.warehouse.WarehouseEditActivity
import emmo.diary.app.activity.sync.SyncActivity
import emmo.diary.app.activity.user.EditMottoActivity
import emmo.diary.app.activity.user.EditNickNameActivity
import emmo.diary.app.activity.world.EmmoDetailActivity
import emmo.diary.app.activity.world.WorldMyMbtiActivity
import emmo.diary.app.activity.world.WorldUserActivity
import emmo.diary.app.adapter.DiaryItemAdapter2
import emmo.diary.app.adapter.PalEmailAdapter
import emmo.diary.app.adapter.PlaceListAdapter
import emmo.diary.app.entity.db.Emj
import emmo.diary.app.entity.db.EmjPack
import emmo.diary.app.view.adapter.DiaryWallAdapter
import emmo.diary.app.view.dialog.AppearanceDialog
import emmo.diary.app.view.dialog.DateWheelDialog
import emmo.diary.app.view.dialog.PalInfoDialog
import emmo.diary.app.view.dialog.ShapePickerDialog
import emmo.diary.base.BindingHolder
import java.util.Calendar
import kotlin.jvm.internal.Ref
import emmo.diary.app.R

/**
 * Shared one-argument callback; [kind] selects which action runs with [first] and [second].
 */
class ClickActionHandler(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // Generic types are erased, so this cast checks only that the argument is a Map.
                // The list and the map are handed to TaskRunner unchanged.
                val task = p1 as Map<String, String>
                val result = second as List<*>
                val activity = first as VipActivity
                // runOnUiThread runs the TaskRunner at once when already on the main thread, and
                // posts it otherwise.
                activity.runOnUiThread(TaskRunner(activity, task, result, 10))
                return
            }

            1 -> {
                val stickers = p1 as List<Emj>
                val current = second as Emj
                // The sticker is looked up again by id in the new list. If no sticker has the
                // current id, the viewer finishes instead of binding.
                val emjData = stickers.firstOrNull { it.id == current.id }
                val activity = first as StickerViewerActivity
                if (emjData == null) {
                    activity.finish()
                } else {
                    activity.bindSticker(emjData)
                }
                return
            }

            2 -> {
                val context = first as StickerViewerActivity
                // The argument is ignored, and second supplies the id sent as the "emmo_id" extra.
                context.startActivity(
                    Intent(context, EmmoDetailActivity::class.java).putExtra(
                        "emmo_id",
                        second as String
                    )
                )
                return
            }

            3 -> {
                val packs = p1 as List<EmjPack>
                val activity = first as WarehouseEditActivity
                // Nothing is shown once the activity is finishing or destroyed, so the selector
                // never opens on an activity that is going away.
                if (activity.isFinishing) {
                    return
                }
                if (activity.isDestroyed) {
                    return
                }
                val packKey = second as String?
                val initMode = Ref.IntRef()
                // Packs of type 0 have no key and never match.
                val index = packs.indexOfFirst { (if (it.type == 0) null else it.uuid) == packKey }
                // For packs keyed [type 0, "a", "b"] and key "b", index is 2. A key that matches
                // no pack gives -1, which falls back to the first pack.
                initMode.element = if (index >= 0) index else 0
                PackSelectorView(activity, packs, initMode)
                    .show()
                return
            }

            4 -> {
                val binding = first as ProgressPanelBinding
                // The detail text is disabled before the export starts and is not re-enabled in
                // this branch.
                binding.detailText.setEnabled(false)
                val activity = second as SyncActivity
                CoroutineLauncher.launch(activity.lifecycleScope, null, null, { exportLog(activity, binding) }, 3
                )
                return
            }


            6 -> {
                val binding = this.first as BackgroundEditBinding
                // A null text becomes "" and surrounding spaces are trimmed. Unlike the nickname
                // branch, an empty motto is still sent.
                val motto =
                    binding.text.text?.toString()?.trim() ?: ""
                val activity = second as EditMottoActivity
                activity.showLoading()
                val viewModel = activity.viewModel as PlainViewModel
                val callback = ActionInvoker<Any?>(activity, 15)
                CoroutineLauncher.launch(
                    viewModel.viewModelScope,
                    null,
                    null,
                    EditIntroCoroutine(motto, viewModel, callback, null),
                    3
                )
                return
            }

            7 -> {
                val binding = first as BackgroundEditThreeImagesBinding
                val nickname = binding.text.text?.toString()?.trim() ?: ""
                val size = nickname.length
                val activity = second as EditNickNameActivity
                // A nickname of only spaces trims to length 0. In that case an error is posted
                // through the view model, and neither the loading indicator nor the coroutine
                // starts.
                if (size == 0) {
                    val viewModel = activity.viewModel as PlainViewModel2
                    val msg = activity.getString(R.string.toast_enter_nickname)
                    viewModel.postError(msg)
                    return
                }
                activity.showLoading()
                val viewModel = activity.viewModel as PlainViewModel2
                val callback = ActionInvoker<Unit>(activity, 16)
                CoroutineLauncher.launch(
                    viewModel.viewModelScope,
                    null,
                    null,
                    { NicknameUpdateCoroutine(nickname, viewModel, callback).run() },
                    3
                )
                return
            }

            8 -> {
                // The argument is cast only to check its type, because the toast always shows the
                // generic network-error text.
                p1 as String
                val loading = second as Ref.BooleanRef
                val activity = this.first as EmmoDetailActivity
                // The shared flag records whether loading is showing. Clearing it before
                // dismissing means a repeated failure does not dismiss twice.
                if (loading.element) {
                    loading.element = false
                    activity.dismissLoading()
                }
                ArrayUtils.showToast(activity, activity.getString(R.string.toast_network_error))
                return
            }

            9 -> {
                val type = p1 as MbtiType
                val card = first as BackgroundTabPagerBinding
                card.icon.setImageResource(type.iconRes)
                val activity = second as WorldMyMbtiActivity
                val description = activity.getString(type.descriptionRes)
                // For a type named INTJ whose description text is X, the label reads "INTJ-X".
                card.secondLabel.text = "${type.name}-$description"
                card.firstLabel.text =
                    activity.getString(type.titleRes)
                return
            }

            10 -> {
                val type = p1 as MbtiType
                (first as Ref.BooleanRef).element = true
                val myMbtiActivity = second as WorldMyMbtiActivity
                val viewModel = myMbtiActivity.viewModel as StateViewModel
                val listener = RefreshListener(myMbtiActivity, 1)
                CoroutineLauncher.launch(
                    viewModel.viewModelScope,
                    null,
                    null,
                    { viewModel.updateMbti(type, listener) },
                    3
                )
                return
            }

            11 -> {
                val message = p1 as String
                (this.first as RewardedAdLoader).loading = false
                val onAdFailure = second as Function1<String, Unit>?
                onAdFailure?.invoke(message)
                return
            }

            12 -> {
                val text = p1 as String
                val current = first as ClickActionHandler
                val action = second as ActionTask
                // The ActionTask runs in finally, so it still runs if the wrapped handler throws,
                // and the exception then propagates to the caller.
                try {
                    current.invoke(text)
                } finally {
                    action.invoke()
                }
                return
            }

            13 -> {
                (first as MonthOverviewHandler).invoke(second as OverviewMonth)
                return
            }


            15 -> {
                val binding = first as ImageTextRowBinding
                val uid = second as String
                // Opens the user screen straight from the row's view context. Kind 17 opens the
                // same screen through ActivityNavigator with a Bundle instead.
                binding.root.context.startActivity(
                    Intent(
                        binding.root.context,
                        WorldUserActivity::class.java
                    ).putExtra("user_id", uid)
                )
                return
            }

            16 -> {
                AppBootstrap.getApplication()
                val adapter = this.first as DiaryItemAdapter2
                // A user who is not logged in is sent to the join screen, and the item callback is
                // not called. When logged in but the adapter has no callback, nothing happens.
                if (!UserSessionManager.isLoggedIn()) {
                    ActivityNavigator.start(
                        adapter.context,
                        JoinActivity::class.java,
                        null
                    )
                    return
                }
                val callback = adapter.callback
                if (callback != null) {
                    val entity = second as DiaryContent
                    callback.invoke(entity)
                    return
                }
                return
            }

            17 -> {
                val binding = first as FrameTextBinding6
                val context = binding.rootFrame.context
                val userId = second as String
                val bundle = Bundle()
                bundle.putString("user_id", userId)
                ActivityNavigator.start(
                    context,
                    WorldUserActivity::class.java,
                    bundle
                )
                return
            }

            18 -> {
                val listener = (this.first as PalEmailAdapter).emailListener
                val email = second as PalEmail
                // The clicked email is handed to the listener held by the adapter.
                listener.invoke(email)
                return
            }

            19 -> {
                val entry = first as PWFurnitureListEntry
                // Picks the first item of the entry that is not yet placed in the world. For items
                // [placed, A unplaced, B unplaced] that is A. When every item is placed, nothing
                // is called.
                val placement = entry.items.filter { !it.isPlacedInWorld }.firstOrNull()
                if (placement != null) {
                    val adapter = second as PlaceListAdapter
                    adapter.onPlace.invoke(placement)
                    return
                }
                return
            }

            20 -> {
                val onItemClick = (this.first as PlaceListAdapter).onItemClick
                val placement = second as PWPlacedItem
                // The placed item is handed to the adapter's item-click listener.
                onItemClick.invoke(placement)
                return
            }

            24 -> {
                // The throwable is only type-checked. Jobs are keyed by the holder's identity
                // hash, so removal has to use the same key that stored the job.
                p1 as Throwable
                val adapter = first as DiaryWallAdapter
                val jobs = adapter.jobs
                val holder = second as BindingHolder<*>
                // On failure, the job stored under the holder (its identity hash) is dropped from
                // the adapter's job map.
                jobs.remove(System.identityHashCode(holder))
                return
            }

            25 -> {
                val dialog = first as AppearanceDialog
                val mode = second as AppearanceMode
                // The chosen mode reaches the listener before the dialog closes.
                dialog.listener.invoke(mode)
                dialog.dismiss()
                return
            }

            26 -> {
                val binding = first as DatePickerBinding3
                val year = binding.dateWheel.selectedYear
                val month = binding.dateWheel.selectedMonth
                val day = binding.dateWheel.selectedDay
                val dialog = second as DateWheelDialog
                val onDateSelected = dialog.onDateSelected
                if (onDateSelected != null) {
                    val timeData = Calendar.getInstance()
                    // Calendar months start at zero, so the wheel's month is treated as starting
                    // at one. A wheel month of 3 becomes Calendar.MARCH, which is 2. The time of
                    // day stays at the current time, and the dialog closes whether or not a
                    // callback is set.
                    timeData.set(year, month - 1, day)
                    onDateSelected.invoke(timeData)
                }
                dialog.dismiss()
                return
            }

            27 -> {
                AppBootstrap.getApplication()
                val loggedIn = AppBootstrap.isLoggedIn()
                val value = this.first as FlowerShape
                val dialog = second as ShapePickerDialog
                // A locked shape opens the VIP screen when it has a VIP unlock and otherwise shows
                // a failure toast. In both cases the selection is left unchanged.
                if (!value.canUnlock(loggedIn)) {
                    if (value.hasVipUnlock()) {
                        ActivityNavigator.start(dialog.context, VipActivity::class.java, null)
                        return
                    } else {
                        ArrayUtils.showToastRes(dialog.context, R.string.toast_operation_failed)
                        return
                    }
                }
                // The chosen shape replaces the part of the selection that belongs to the open tab.
                dialog.selection =
                    if (dialog.selectedTab == 0)
                        // On tab 0 the shape replaces the first component. Any other tab keeps the
                        // first component and replaces the second.
                        dialog.selection.copy(value)
                    else
                        dialog.selection.copy(dialog.selection.component1(), value)
                // The listener receives the new selection before the dialog redraws.
                dialog.onSelectionChange(dialog.selection)
                dialog.updateUi()
                return
            }

            28 -> {
                val userId = first as String
                // A blank id such as "  " does nothing, and the dialog stays open.
                if (userId.isBlank()) {
                    return
                }
                val dialog = second as PalInfoDialog
                // The dialog is dismissed first, and its context is then used to open the pal
                // world screen.
                dialog.dismiss()
                PalWorldActivity.start(dialog.context, userId)
                return
            }
        }
    }
}
