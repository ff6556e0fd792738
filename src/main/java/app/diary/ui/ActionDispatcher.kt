package app.diary.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.view.View
import android.graphics.Typeface
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import app.AppBootstrap
import app.base.BaseActivity
import emmo.diary.library.dialog.BaseDialog
import app.binding.ButtonEditBinding
import app.binding.IconTitleBinding
import app.binding.StatusRowBinding
import app.binding.ThemeItemBinding3
import app.binding.ThreeImageBinding
import app.binding.WorldListItemBinding2
import app.binding.WorldShareBinding
import app.comment.ui.GemstoneFragment
import app.content.AssetRef
import app.content.EmjWork
import app.content.Page
import app.content.TodoAttr
import app.diary.media.FontDownloadJob
import app.diary.media.PageRenderer
import app.diary.media.UserSessionManager
import emmo.diary.base.BaseBindingActivity
import app.gamerank.GameRankCard
import emmo.diary.base.BindingHolder
import app.net.result.EMPal
import app.net.result.OwnedWorld
import app.net.result.PWFurnitureListEntry
import app.net.result.ReportType
import app.net.result.WorldAccessPermission
import app.pal.ui.PalFetchTask
import app.pal.ui.NameEditPresenter
import app.pal.ui.PalChatSetSection
import app.pal.ui.PalItemViewHolder
import app.pal.ui.palUpdateCoroutine
import app.pal.ui.PalViewModel
import app.pal.ui.PalViewModel2
import app.pal.ui.PalWorldCallback
import app.pal.ui.PrivacyOptionPicker
import app.pal.ui.WardrobeItemAdapter
import app.reflect.ActivityNavigator
import app.share.ShareTarget
import app.sync2.DiaryDetailViewModel
import app.sync2.DispatchingFunction2
import app.sync2.HomeViewModel2
import app.sync2.LetterActionTask
import app.sync2.MoodViewModel
import app.sync2.ReportCoroutine
import app.sync2.reportEntry
import app.sync2.StoreViewModel
import app.task.MultiTaskRunnable
import app.util.ArrayUtils
import app.world.flower.DiaryDetailActions
import app.world.flower.EmmoDetailActionHandler
import billing.pricing.PricingResult
import emmo.diary.app.activity.login.JoinActivity
import emmo.diary.app.activity.pal.EmmoPalChatSetActivity
import emmo.diary.app.activity.pal.EmmoPalPreferenceActivity
import emmo.diary.app.activity.pal.PalOwnedWorldListActivity
import emmo.diary.app.activity.pal.PalWorldActivity
import emmo.diary.app.activity.setting.warehouse.StickerViewerActivity
import emmo.diary.app.activity.world.DiaryDetailActivity
import emmo.diary.app.activity.world.EmmoDetailActivity
import emmo.diary.app.adapter.DiaryItemAdapter
import emmo.diary.app.adapter.EmojiListAdapter
import emmo.diary.app.adapter.PlaceListAdapter
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.entity.db.Emj
import emmo.diary.app.view.DiaryView
import emmo.diary.app.view.NotebookPageView
import emmo.diary.app.view.WorldEmmoShareView
import emmo.diary.app.view.dialog.ContentDialog
import emmo.diary.app.view.dialog.ItemPickerDialog
import emmo.diary.app.view.dialog.PalInfoDialog
import emmo.diary.app.view.dialog.RedeemCodeDialog3
import emmo.diary.app.view.dialog.ShareDialogFragment
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import emmo.diary.app.R

/**
 * Shared one-argument callback; [mode] selects which action runs with the captured values.
 */
class ActionDispatcher(val target: Any?, val extra: Any?, val items: Any?, val mode: Int) : (Any?) -> Any? {

    /**
     * Reorders its arguments so the dialog becomes target, the activity becomes extra and the list
     * becomes items, which is exactly how modes 4 and 5 read them.
     */
    constructor(dialog: BaseDialog, list: List<*>, activity: BaseActivity<*, *>, mode: Int) : this(dialog, activity, list, mode)

    @OptIn(DelicateCoroutinesApi::class)
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        when (mode) {
            0 -> {
                val checked = value as Boolean
                (target as TodoAttr).isChecked = checked
                val view = extra as DiaryView
                if (view.viewMode) {
                    val diary = view.diary
                    if (diary != null) {
                        val json = AppBootstrap.json
                        // The whole items list is encoded, so the new state reaches the stored
                        // JSON only if target is one of that list's elements.
                        diary.todoAttr = json.encodeToString(ListSerializer(TodoAttr.serializer()), items as List<TodoAttr>)
                        DiaryView.updateIfSaved(diary)
                    }
                }
            }
            // Mode 1: value is the canvas to draw on, the page view in items supplies the context,
            // and extra supplies the typeface.
            1 -> {
                val canvas = value as Canvas
                val context = (items as NotebookPageView).context
                val typeface = extra as Typeface
                PageRenderer.drawPage(canvas, target as Page, typeface, context)
            }
            2 -> {
                WorldEmmoShareView.share(target as WorldShareBinding, extra as ShareTarget, items as EmjWork)
            }
            // Mode 4: items maps the selected index to a permission. With no selection nothing
            // changes, but the section is dismissed either way.
            4 -> {
                val palChatSetSection = target as PalChatSetSection
                val selectedIndex = palChatSetSection.selectedIndex
                if (selectedIndex != null) {
                    val visibility = (items as List<*>)[selectedIndex] as WorldAccessPermission
                    val palViewModel = (extra as EmmoPalChatSetActivity).viewModel as PalViewModel
                    val world = palViewModel.busyLiveData.value
                    if (world != null) {
                        val loadingFlag = palViewModel.loadingFlag
                        // Skips the request while a load is running or when the world already has
                        // this permission (compared by reference). Setting loadingFlag before
                        // launching stops a second quick pick from starting another request.
                        if (loadingFlag.value != true && world.worldAccessPermission !== visibility) {
                            loadingFlag.value = true
                            palViewModel.viewModelScope.launch { PalFetchTask(palViewModel, world, visibility) }
                        }
                    }
                }
                palChatSetSection.dismiss()
            }
            // Mode 5: like mode 4 but with no loading check and no current-world lookup. The
            // update runs on GlobalScope with the IO dispatcher, so it is not cancelled with the
            // activity or its view model.
            5 -> {
                val privacyOptionPicker = target as PrivacyOptionPicker
                val selectedIndex = privacyOptionPicker.selectedIndex
                if (selectedIndex != null) {
                    val visibility = (items as List<*>)[selectedIndex] as WorldAccessPermission
                    val palViewModel = (extra as EmmoPalPreferenceActivity).viewModel as PalViewModel2
                    GlobalScope.launch(Dispatchers.IO) { palViewModel.palUpdateCoroutine(visibility) }
                }
                privacyOptionPicker.dismiss()
            }
            // Mode 6: passes the close icon as the view, together with the owned world, to the
            // long-click handler.
            6 -> {
                (target as WardrobeItemAdapter).onItemLongClick.invoke((extra as IconTitleBinding).closeIcon, items as OwnedWorld)
            }
            // Mode 7: dismisses the holder, then shows the name editor for the owned world.
            7 -> {
                (target as PalItemViewHolder).dismiss()
                val activity = extra as PalOwnedWorldListActivity
                NameEditPresenter(activity, items as OwnedWorld).show()
            }
            // Mode 8: value is the checked state, and the result of planLayout is returned to the
            // caller in place of Unit.
            8 -> {
                val checked = value as Boolean
                val root = (extra as ThreeImageBinding).root
                return (target as PalWorldActivity).planLayout(checked, root, items as TextView)
            }
            // Mode 9: on someone else's world, tapping another user's pal shows that pal's info
            // dialog, with an empty string when no id is selected. Otherwise a confirm dialog
            // opens. For example, ownWorld true with another user's pal gives the visit title,
            // while the current user's own pal gives the back-to-own-world title.
            9 -> {
                val palWorldActivity = target as PalWorldActivity
                val ownWorld = palWorldActivity.isOwnWorld
                val pal = extra as EMPal
                val userId = pal.userId
                val currentUserId = items as String
                if (!ownWorld && userId != currentUserId) {
                    val palInfoDialog = palWorldActivity.lazyInfoDialog.value as PalInfoDialog
                    val selectedId = (palWorldActivity.viewModel as StoreViewModel).selectedId
                    palInfoDialog.bindPal(pal, selectedId ?: "")
                } else {
                    val isSelf = userId == currentUserId
                    var palName = pal.name
                    // An empty name falls back to "Pal" so the visit title never shows a blank
                    // name.
                    if (palName.length == 0) {
                        palName = "Pal"
                    }
                    val contentDialog = ContentDialog(palWorldActivity, null)
                    val title = if (isSelf) {
                        palWorldActivity.getString(R.string.pal_back_to_own_world_title)
                    } else {
                        palWorldActivity.getString(R.string.pal_visit_world_title, palName)
                    }
                    contentDialog.setTitle(title)
                    (contentDialog.binding as ThemeItemBinding3).titleText.visibility = View.GONE
                    // Confirming runs PalWorldCallback mode 0, with isSelf telling it which of the
                    // two cases applied.
                    contentDialog.onCheck = { PalWorldCallback(0, palWorldActivity, pal, isSelf).invoke() }
                    contentDialog.show()
                }
            }
            // Mode 10: opens the sticker viewer, passing the diary's emoji and date as the sticker
            // and diary_date extras.
            10 -> {
                val emoji = (extra as DiaryView).getEmoji()
                val diaryDate = (items as Diary).date
                val context = target as DiaryDetailActivity
                val intent = Intent(context, StickerViewerActivity::class.java)
                    .putExtra("sticker", emoji)
                    .putExtra("diary_date", diaryDate)
                context.startActivity(intent)
            }
            // Mode 11: value is the report text. Nothing is sent unless both target and extra are
            // non-empty. extra is passed to ReportCoroutine before target, and DiaryDetailActions
            // mode 7 is given as onDone.
            11 -> {
                val content = value as String
                val targetText = target as String
                if (targetText.length > 0) {
                    val extraText = extra as String
                    if (extraText.length > 0) {
                        val diaryDetailActivity = items as DiaryDetailActivity
                        val viewModel = diaryDetailActivity.viewModel as DiaryDetailViewModel
                        val onDone = DiaryDetailActions(diaryDetailActivity, 7)
                        viewModel.viewModelScope.launch(
                            block = ReportCoroutine(viewModel, extraText, targetText, content, onDone)
                        )
                    }
                }
            }
            // Mode 12: same checks and argument order as mode 11, but the report goes through
            // MoodViewModel.reportEntry with EmmoDetailActionHandler mode 11 as onDone.
            12 -> {
                val content = value as String
                val targetText = target as String
                if (targetText.length > 0) {
                    val extraText = extra as String
                    if (extraText.length > 0) {
                        val emmoDetailActivity = items as EmmoDetailActivity
                        val viewModel = emmoDetailActivity.viewModel as MoodViewModel
                        val onDone = EmmoDetailActionHandler(emmoDetailActivity, 11)
                        viewModel.viewModelScope.launch {
                            viewModel.reportEntry(extraText, targetText, content, onDone)
                        }
                    }
                }
            }
            // Mode 13: does nothing when no style source is set. The position is read at click
            // time, so it reflects any moves since binding, and it is RecyclerView.NO_POSITION
            // (-1) while the holder is unbound.
            13 -> {
                val styleSource = (target as EmojiListAdapter).styleSource
                if (styleSource != null) {
                    val position = (items as BindingHolder<*>).bindingAdapterPosition
                    styleSource.invoke(extra as Emj, position)
                }
            }
            // Mode 14: forwards the furniture entry and the row's icon view to onLocate.
            14 -> {
                val onLocate = (target as PlaceListAdapter).onLocate
                val iconView = (items as StatusRowBinding).iconView
                onLocate.invoke(extra as PWFurnitureListEntry, iconView)
            }
            // Modes 15 and 16 share a login gate: a logged-out user is sent to JoinActivity,
            // started from the row binding's context, and the adapter handler is skipped.
            15 -> {
                if (!UserSessionManager.isLoggedIn()) {
                    val context = (target as WorldListItemBinding2).root.context
                    ActivityNavigator.open(context, JoinActivity::class.java, null)
                } else {
                    (extra as DiaryItemAdapter).previewHandler?.invoke(items as String)
                }
            }
            16 -> {
                if (!UserSessionManager.isLoggedIn()) {
                    val context = (target as WorldListItemBinding2).root.context
                    ActivityNavigator.open(context, JoinActivity::class.java, null)
                } else {
                    val callback = (extra as DiaryItemAdapter).callback
                    if (callback != null) {
                        callback.invoke(items as AssetRef)
                    }
                }
            }
            // Mode 17: launches the app whose package name is in extra. A package with no launch
            // intent is turned into ActivityNotFoundException, so that case, a missing activity
            // and a SecurityException all end in the same unavailable toast naming items.
            17 -> {
                val packageName = extra as String
                val appName = items as String
                val shareDialogFragment = target as ShareDialogFragment
                try {
                    val launchIntentForPackage = shareDialogFragment.requireContext().packageManager
                        .getLaunchIntentForPackage(packageName)
                        ?: throw ActivityNotFoundException()
                    shareDialogFragment.startActivity(launchIntentForPackage)
                } catch (ex: ActivityNotFoundException) {
                    // The context is read as nullable here, so no toast is shown if the fragment
                    // no longer has one.
                    val context = shareDialogFragment.context
                    if (context != null) {
                        ArrayUtils.showToast(context, shareDialogFragment.getString(R.string.share_app_unavailable, appName))
                    }
                } catch (ex: SecurityException) {
                    val context = shareDialogFragment.context
                    if (context != null) {
                        ArrayUtils.showToast(context, shareDialogFragment.getString(R.string.share_app_unavailable, appName))
                    }
                }
            }
            // Mode 18: value is the pricing result. runOnUiThread runs the task at once when
            // already on the main thread and posts it otherwise, so MultiTaskRunnable mode 4
            // always runs on the main thread.
            18 -> {
                val pricingResult = value as PricingResult
                val gemstoneFragment = extra as GemstoneFragment
                val activity = target as Activity
                val layout = items as FrameLayout
                activity.runOnUiThread(MultiTaskRunnable(gemstoneFragment, activity, layout, pricingResult, 4))
            }
            // Mode 19: value is the entered code. The dialog's button is disabled before the
            // request starts so the code cannot be sent twice, and this method never re-enables
            // it.
            19 -> {
                val invitationCode = value as String
                val redeemCodeDialog = target as RedeemCodeDialog3
                (redeemCodeDialog.binding as ButtonEditBinding).button.isEnabled = false
                val activity = items as Activity
                val onResult = DispatchingFunction2(12, activity, redeemCodeDialog)
                val homeViewModel2 = extra as HomeViewModel2
                homeViewModel2.viewModelScope.launch(
                    block = LetterActionTask(homeViewModel2, onResult, invitationCode)
                )
            }
            else -> {
                // Any mode not matched above: value is the chosen report type, and the job runs on
                // the main dispatcher through GlobalScope, so it is not tied to any lifecycle.
                val reportType = value as ReportType
                val context = target as Context
                val text = extra as String
                val itemPickerDialog = items as ItemPickerDialog
                GlobalScope.launch(Dispatchers.Main) {
                    FontDownloadJob(context, reportType, text, itemPickerDialog).run()
                }
            }
        }
        // Every mode except 8 returns Unit.
        return Unit
    }
}
