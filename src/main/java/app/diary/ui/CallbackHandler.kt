/*
 * Packs many unrelated UI callbacks into one function object: the integer kind chosen at
 * construction picks which branch of invoke runs, and receiver and extra carry that branch's
 * context. Each branch casts receiver, extra and the invoke argument to the types it expects, then
 * navigates, updates views, writes to a store, or feeds a LiveData or view model. Kinds 0 and 9
 * read diaries while holding the NoticeRouter lock, so those lookups never overlap. Several
 * branches first check that their activity is not finishing or destroyed, or that a banner is not
 * already closing, before touching UI.
 */
package app.diary.ui

import emmo.diary.app.R
import activityaction.DiaryExportDialogLambda
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.gamerank.BannerView
import app.callbacks.ActionCallback
import app.net.params.MessageCategory
import app.colorpicker.ColorPickerDialog
import app.binding.PageListBinding
import app.binding.HomeWallpaperBinding
import app.binding.EditorBinding2
import app.binding.TabPagerBinding8
import app.binding.ListScreenBinding5
import androidx.viewbinding.ViewBinding
import emmo.diary.app.activity.EmjDrawActivity
import emmo.diary.app.activity.MainActivity
import emmo.diary.app.activity.PlanetActivity
import emmo.diary.app.activity.diary.DiaryEditActivity
import emmo.diary.app.activity.diary.SearchDiaryActivity
import emmo.diary.app.activity.game.GameRankActivity
import emmo.diary.app.activity.pal.ActivityWebActivity
import emmo.diary.app.activity.pal.DailyCheckInActivity
import emmo.diary.app.activity.pal.PalFirstGuideActivity
import emmo.diary.app.activity.pal.PalFriendActivity
import emmo.diary.app.activity.pal.PalNameActivity
import emmo.diary.app.activity.pal.PalPlaceItemListActivity
import emmo.diary.app.activity.pal.PalWardrobeActivity
import emmo.diary.app.activity.pal.PalWorldActivity
import emmo.diary.app.activity.setting.DiaryExportActivity
import emmo.diary.app.activity.setting.PromotionHistoryActivity
import emmo.diary.app.activity.setting.SettingsActivity
import emmo.diary.app.activity.setting.ThemeActivity
import emmo.diary.app.activity.world.WorldUserActivity
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.entity.db.Emj
import emmo.diary.app.entity.db.EmjPack
import emmo.diary.app.view.SelectEmjPanel
import emmo.diary.app.view.dialog.EmmoBubbleItem
import emmo.diary.app.view.dialog.ItemListDialog
import emmo.diary.app.view.dialog.RedeemCodeDialog2
import emmo.diary.app.view.dialog.RedeemCodeDialog3
import app.diary.export.DiaryExportPeriod
import app.diary.export.ExportOutput
import listeners.ResultHandler
import item.CopyItem
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import app.holder.AppLogger
import app.net.result.CurrencyType
import app.net.result.OwnedWorld
import app.net.result.PalCosmetic
import app.net.result.PWPlacedItem
import app.net.result.PromotionRecord
import app.reflect.ActivityNavigator
import app.pal.ui.PendingSellSelection
import app.pal.ui.WardrobeItemAdapter
import app.AppBootstrap
import analytics.EmjRepository
import analytics.StatsHolder
import app.draw.PackPickerSheet
import app.diary.media.NoticeRouter
import app.db.schema.DiaryQueries
import app.diary.media.ShareUtils
import app.task.DispatchTask2
import app.util.ArrayUtils
import app.util2.AppUtils
import app.util2.CommonUtils
import ext.showInsufficientBalanceDialog
import util.ResourceUtils
import app.activityresult.Callback2
import app.sync2.FetchAndPostResultJob
import app.sync2.AccountViewModel
import app.sync2.GalleryViewModel
import app.sync2.WallpaperViewModel
import app.sync2.verifyRange
import viewmodel.PalViewModel

/**
 * Every invocation returns Unit, so the Any? return type only satisfies Function1; any kind
 * without its own branch, 24 included, falls to the final else branch and must be invoked with a
 * Boolean.
 */
class CallbackHandler : Function1<Any?, Any?> {
    /**
     * The integer selecting a branch of invoke; it is fixed for the object's lifetime, so one
     * instance always runs the same branch.
     */
    val kind: Int
    /**
     * Typed only as Any?; each branch casts it, so pairing a kind with the wrong receiver or extra
     * fails with ClassCastException at invoke time, not at construction.
     */
    val receiver: Any?
    val extra: Any?

    constructor(kind: Int, receiver: Any?, extra: Any?) {
        this.kind = kind
        this.receiver = receiver
        this.extra = extra
    }

    /**
     * The Context is stored in extra, not receiver, so branches such as 0, 1 and 2 can read it
     * from extra as a Context.
     */
    constructor(context: Context, kind: Int, receiver: Any?) {
        this.kind = kind
        this.extra = context
        this.receiver = receiver
    }

    // Opens the most recent diary, or points the user at creating one when there is none.
    private fun openLatestDiary(p1: Any?): Any? {
        // p1 is not read here; receiver and extra must be the MainActivity and its home binding.
        val activity = receiver as MainActivity
        val binding = extra as HomeWallpaperBinding
        // Deleted diaries are filtered out before taking the latest date, so the result is null
        // when there are no diaries or all of them are deleted.
        val latestDiary = synchronized(NoticeRouter) {
            DiaryQueries.getDiaryBox().all.filter { !it.isDelete }.maxByOrNull { it.date }
        }
        if (latestDiary != null) {
            val bundle = Bundle()
            bundle.putParcelable("diary", latestDiary)
            // The diary goes into the Bundle under "diary", the same key kind 0 uses when it opens
            // an existing diary.
            ActivityNavigator.start(activity, DiaryEditActivity::class.java, bundle)
        } else {
            // No diary yet: the emoji panel opens on today to start one.
            binding.emojiPanel.setDate(System.currentTimeMillis())
            binding.emojiPanel.show()
        }
        return Unit
    }

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // An emoji pick from the panel: an existing diary for the panel's date is opened
                // as is and the chosen emoji is not passed; only a day without a diary gets the
                // emoji and date as extras.
                val emj = p1 as Emj
                val panel = receiver as SelectEmjPanel
                // The same NoticeRouter lock as openLatestDiary guards the per-day lookup.
                val existingDiary = synchronized(NoticeRouter, { 
                    DiaryQueries.getDao().findByDay(panel.date)
                 })
                if (existingDiary != null) {
                    val intent = Intent(extra as Context, DiaryEditActivity::class.java)
                    intent.putExtra("diary", existingDiary)
                    (extra as Context).startActivity(intent)
                } else {
                    val intent = Intent(extra as Context, DiaryEditActivity::class.java)
                    intent.putExtra("emj", emj)
                    intent.putExtra("diary_date", panel.date)
                    (extra as Context).startActivity(intent)
                }
                // The panel is hidden whichever screen was launched.
                panel.hide()
                return Unit
            }
            1 -> {
                val context = extra as Context
                // Renders the binding's root view into a bitmap at least 1512 pixels wide.
                // Example: a 1080 by 1920 view gives width 1512, scale 1.4 and height 2688; a view
                // already 2000 wide keeps its width, with scale 1.
                val view = (receiver as ViewBinding).root
                val width = maxOf(view.width, 1512)
                val scale = width.toFloat() / view.width
                val height = Math.round(view.height * scale)
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                // Scaling the canvas, not the view, keeps the layout untouched while the drawing
                // fills the larger bitmap.
                canvas.scale(scale, scale)
                view.draw(canvas)
                ShareUtils.shareBitmap(context, bitmap)
                return Unit
            }
            2 -> {
                val context = extra as Context
                // The item's text is cast to String, so a null or non-string text throws before
                // anything reaches the clipboard.
                val text = (receiver as CopyItem).text as String
                val clipboard = context.getSystemService("clipboard") as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
                ArrayUtils.show(context, R.string.callback_toast)
                return Unit
            }
            3 -> {
                // Rewrites the order of the pack's emojis to follow the id list, in one transaction.
                val repo = p1 as EmjRepository
                // extra holds emoji ids in their new order; each emoji's index becomes its
                // position in the list, so ids [7, 3] give emoji 7 index 0 and emoji 3 index 1.
                val list = extra as List<*>
                // The store must already be prepared; without it the branch throws before any
                // emoji is changed.
                val store = NoticeRouter.boxStore
                    ?: throw IllegalStateException("ObjectBox not prepared, call prepare(userId) first")
                // All index writes share one transaction, so the order is stored as one change
                // rather than emoji by emoji.
                store.runInTx {
                    list.forEachIndexed { i, id ->
                        val emj = repo.findActiveById(id as Long)
                        emj.index = i
                        repo.saveAndSync(emj)
                    }
                }
                return Unit
            }
            4 -> {
                // True as soon as any of the sources holds true.
                val list = extra as List<*>
                val liveData = receiver as MutableLiveData<Boolean>
                // An empty source list skips the loop and sets false. Otherwise the first source
                // whose value is exactly true sets true and stops; sources that are null or false
                // count as not true. Example: values [false, null, true] give true on the third.
                if (!((list is Collection<*>) && list.isEmpty())) {
                    for (item in list) {
                        if ((item as LiveData<*>).value == true) {
                            liveData.value = true
                            return Unit
                        }
                    }
                }
                liveData.value = false
                return Unit
            }
            5 -> {
                // Recomputes which message categories carry an unread badge.
                val vm = receiver as AccountViewModel
                // refresh runs before the badge sets are read, and the counts come from the
                // current stats snapshot.
                vm.refresh()
                val repo = vm.badgeState
                val counts = StatsHolder.getCurrentStats()
                for (category in MessageCategory.entries) {
                    // SYSTEM is handled on its own: it is pending exactly while its count is above
                    // zero, whatever is current or viewed.
                    if (category == MessageCategory.SYSTEM) {
                        if (counts.loadStats(category) > 0) {
                            repo.pending.add(category)
                        } else {
                            repo.pending.remove(category)
                        }
                    } else {
                        val count = counts.loadStats(category)
                        // For other categories a zero count clears the viewed mark, the current
                        // category is marked viewed, and a non-zero category never viewed becomes
                        // pending. A pending entry is not removed here when its count drops to
                        // zero or when it becomes current.
                        if (count == 0) {
                            repo.viewed.remove(category)
                        } else if (category == repo.current) {
                            repo.viewed.add(category)
                        } else if (!repo.viewed.contains(category)) {
                            repo.pending.add(category)
                        }
                    }
                }
                (extra as MutableLiveData<Set<MessageCategory>>).value = vm.badgeState.pending.toSet()
                return Unit
            }
            6 -> {
                val intValue = p1 as Int
                val picker = receiver as ColorPickerDialog
                // The current color is rebuilt with alpha forced to 255 before comparing, so only
                // an RGB change triggers vibration. Example: current 0x80FF0000 becomes
                // 0xFFFF0000, and an incoming 0xFFFF0000 sets the color without vibrating.
                if (intValue != Color.argb(255, Color.red(picker.currentColor), Color.green(picker.currentColor), Color.blue(picker.currentColor))) {
                    CommonUtils.vibrateDevice((extra as View).getContext())
                }
                picker.setColorFromPicker(intValue)
                return Unit
            }
            7 -> {
                CommonUtils.vibrateDevice((receiver as View).getContext())
                // The vibration always happens; the follow-up action in extra is optional and
                // skipped when null.
                val callback = extra as Function0<*>?
                callback?.invoke()
                return Unit
            }
            8 -> {
                val list = p1 as List<EmjPack>
                val activity = receiver as EmjDrawActivity
                // The pack list may arrive after the activity has gone, so nothing is shown once
                // it is finishing or destroyed.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    var currentPack: EmjPack? = null
                    // Only packs whose type is not 0 can match the stored packUuid; when none
                    // matches, packUuid is cleared and the panel's warehouse is set to null, while
                    // a match with no recordName passes an empty string.
                    for (pack in list) {
                        if (pack.type != 0 && pack.uuid == activity.packUuid) {
                            currentPack = pack
                            break
                        }
                    }
                    activity.packUuid = if (currentPack != null) currentPack.uuid else null
                    activity.bindingHolder.binding.panel.setWarehouse(if (currentPack != null) currentPack.recordName ?: "" else null)
                    var selectedIndex = 0
                    var index = 0
                    for (pack in list) {
                        // Packs of type 0 get a null id, so a null extra selects the first type 0
                        // pack; when nothing matches, the selection stays at index 0.
                        val packId =
                            if (pack.type == 0) null else pack.uuid
                        if (packId == extra as String?) {
                            selectedIndex = index
                            break
                        }
                        index++
                    }
                    // The selected index is handed to the sheet in a mutable IntRef, so the sheet
                    // can change it in place.
                    val ref = Ref.IntRef()
                    ref.element = selectedIndex

                    PackPickerSheet(activity, list, ref).show()
                }
                return Unit
            }
            9 -> return openLatestDiary(p1)
            10 -> {
                val intValue = p1 as Int
                val activity = receiver as PlanetActivity
                // Tab 0 uses -1 for both text colors and every other tab uses the resource color;
                // selected and unselected text always share one tint.
                val currentTint = if (intValue != 0) {
                    ContextCompat.getColor(activity, R.color.callback_color)
                } else {
                    -1
                }
                val tabLayout = (extra as TabPagerBinding8).tabs
                tabLayout.selectedTextColor = currentTint
                tabLayout.unselectedTextColor = currentTint
                tabLayout.selectTab(intValue, true)
                // The system bars follow the same rule: only tab 0 passes false.
                activity.updateSystemBars(intValue != 0)
                return Unit
            }
            11 -> {
                val msg = p1 as String
                (receiver as Ref.BooleanRef).element = false
                val activityDiaryEdit = extra as DiaryEditActivity
                if (activityDiaryEdit.isFinishing() || activityDiaryEdit.isDestroyed()) {
                    return Unit
                }
                // The loading indicator is dismissed before the network error toast.
                activityDiaryEdit.dismissLoading()
                ArrayUtils.show(activityDiaryEdit, activityDiaryEdit.getString(R.string.toast_network_error))
                return Unit
            }
            12 -> {
                val diaryList = p1 as List<Diary>
                // The full result list is written to the verbose log.
                AppLogger.logger.verbose("diaryList: $diaryList")
                (receiver as SearchDiaryActivity).adapter.submitList(diaryList)
                val binding = extra as ListScreenBinding5
                // The count label is the resource string, a space, then the number of results, so
                // zero results still show the label with 0.
                binding.resultCountText.setText(ResourceUtils.getString(R.string.callback_23) + " " + diaryList.size)
                if (diaryList.isEmpty()) {
                    // With no results, an empty query shows the first empty state and hides the
                    // result frame; a non-empty query keeps the frame visible and shows the
                    // no-match message.
                    if (binding.editText.getText().toString().length == 0) {
                        binding.loadState.showState(null, ResourceUtils.getString(R.string.callback_25), ResourceUtils.getString(R.string.callback_24), null, null)
                        binding.frame.setVisibility(View.GONE)
                    } else {
                        binding.frame.setVisibility(View.VISIBLE)
                        binding.loadState.showState(null, ResourceUtils.getString(R.string.world_search_friend_message), "", null, null)
                    }
                } else {
                    binding.frame.setVisibility(View.VISIBLE)
                    binding.loadState.hide()
                }
                return Unit
            }
            13 -> {
                val bannerView = receiver as BannerView
                // The isClosing guard stops repeated taps from replacing the after-close action or
                // closing twice.
                if (!bannerView.isClosing) {
                    // afterClose is set before close(), so the follow-up with the string in extra
                    // is already in place when closing starts.
                    bannerView.afterClose = ActionCallback(11, bannerView, extra as String?)
                    bannerView.close()
                }
                return Unit
            }
            14 -> {
                val bannerView = receiver as BannerView
                if (!bannerView.isClosing) {
                    // The preference is written and the callback in extra runs before the banner
                    // starts closing, not after it.
                    AppBootstrap.putBoolean("emmo.play.enabled", false)
                    (extra as Callback2).invoke()
                    bannerView.afterClose = DispatchTask2(bannerView, 23)
                    bannerView.close()
                }
                return Unit
            }
            15 -> {
                val activity = receiver as GameRankActivity

                // The user id from extra is passed under "user_id"; it is cast to a non-null
                // String, so a null extra throws.
                activity.startActivity(
                    Intent(
                        activity,
                        WorldUserActivity::class.java
                    )
                        .putExtra("user_id", extra as String)
                )
                return Unit
            }
            16 -> {
                val currency = p1 as CurrencyType
                var stringId: Int

                // Only the first two currency ordinals have a message; any other ordinal throws
                // before the deferred is touched.
                when (currency.ordinal) {
                    0 -> {
                        stringId = R.string.callback_string_id
                    }
                    1 -> {
                        stringId = R.string.callback_string_id_2
                    }
                    else -> {
                        throw NoWhenBranchMatchedException()
                    }
                }

                val activity = extra as ActivityWebActivity
                // completeExceptionally returns true only for the call that actually completes the
                // deferred, so the insufficient balance dialog appears at most once, even if this
                // runs again for an already completed deferred.
                if (
                    (receiver as CompletableDeferred<*>).completeExceptionally(
                        IllegalStateException(
                            activity.getString(
                                stringId
                            )
                        )
                    )
                ) {
                    showInsufficientBalanceDialog(
                        activity,
                        currency,
                        ResultHandler(27)
                    )
                }

                return Unit
            }
            17 -> {
                val msg = p1 as String
                val activity = receiver as DailyCheckInActivity
                val failureHandled = extra as Ref.BooleanRef
                // Loading is dismissed and the flag cleared only when the flag is still set, so a
                // second failure does not dismiss again; the error toast shows every time.
                if (failureHandled.element) {
                    failureHandled.element = false
                    activity.dismissLoading()
                }
                ArrayUtils.show(activity, activity.getString(R.string.toast_network_error))
                return Unit
            }
            18 -> {
                (receiver as WardrobeItemAdapter).onItemClick.invoke(extra as OwnedWorld)
                return Unit
            }
            19 -> {
                val userId = receiver as String
                // A blank user id does nothing at all, and the activity stays open.
                if (!userId.isBlank()) {
                    val activity = extra as PalFriendActivity
                    // The current user is routed to the first guide until the
                    // "palFirstGuideDidComplete" flag is true; anyone else, or the current user
                    // after the guide, opens the world screen with the id under "extra_user_id".
                    if (userId == AppBootstrap.getCurrentUid() && !AppBootstrap.getBoolean("palFirstGuideDidComplete", false)) {
                        activity.startActivity(
                            Intent(
                                activity,
                                PalFirstGuideActivity::class.java
                            )
                        )
                    } else {
                        val bundle = Bundle()
                        bundle.putString("extra_user_id", userId)
                        ActivityNavigator.start(
                            activity,
                            PalWorldActivity::class.java,
                            bundle
                        )
                    }

                    // The friend screen finishes after either launch.
                    activity.finish()
                }
                return Unit
            }
            20 -> {
                val binding = receiver as EditorBinding2
                // Focus is cleared before the keyboard is hidden, so the field does not keep focus
                // with no keyboard.
                binding.editText.clearFocus()
                val systemService = (extra as PalNameActivity).getSystemService("input_method")
                (if (systemService is InputMethodManager) systemService else null)?.hideSoftInputFromWindow(
                    binding.editText.getWindowToken(),
                    0
                )
                return Unit
            }
            21 -> {
                val text = p1 as String
                val activity = receiver as PalPlaceItemListActivity
                val viewModel = activity.viewModel as GalleryViewModel
                val itemId = (extra as PWPlacedItem).id
                // Surrounding whitespace is trimmed before the text reaches the view model.
                val content = text.trim()
                // The check runs in viewModelScope, so it is cancelled together with the view
                // model.
                viewModel.viewModelScope.launch { viewModel.verifyRange(itemId, content) }
                return Unit
            }
            22 -> {
                val position = p1 as Int
                val activity = receiver as PalWardrobeActivity
                var selectedIndex = -1
                var index = 0
                // Finds where the cosmetic from extra sits in the current list, by id; -1 means it
                // is not there.
                for (item in activity.getCurrentList()) {
                    if (item.id == (extra as PalCosmetic).id) {
                        selectedIndex = index
                        break
                    }
                    index++
                }
                val itemId = (extra as PalCosmetic).id
                // The selection to restore after selling is the item just before the sold one,
                // clamped at 0. Example: sold at index 3 gives 2; sold at index 0 or not found
                // gives 0.
                activity.pendingSelection = PendingSellSelection(type = activity.currentTab, soldItemId = itemId, previousIndex = (if (selectedIndex - 1 >= 0) selectedIndex - 1 else 0))
                val viewModel = activity.viewModel as PalViewModel
                // The pending selection is recorded even when the id is null, but sell is called
                // only for a non-null id.
                if (itemId != null) {
                    viewModel.sell(extra as PalCosmetic, position)
                }

                return Unit
            }
            23 -> {
                val intValue = p1 as Int
                (receiver as Drawable).setTint(intValue)
                val activity = extra as PalWorldActivity
                activity.shadowPaint.setColor(androidx.core.graphics.ColorUtils.blendARGB(intValue, -16777216, 0.25f))
                return Unit
            }
            25 -> {
                val activity = receiver as DiaryExportActivity
                // Any earlier export dialog is dismissed before a new one replaces it in
                // exportDialog.
                activity.exportDialog?.dismiss()
                val dialog = ItemListDialog(activity)
                val exportOutput = extra as ExportOutput
                dialog.setItems(
                    (exportOutput.months as Iterable<Pair<*, *>>).map { pair ->
                        val parts = (pair.first as String).split("-")
                        val diaryExportPeriod = DiaryExportPeriod(
                            Integer.parseInt(
                                parts[0]
                            ), Integer.parseInt(parts[1]), false
                        )
                        EmmoBubbleItem(
                            0,
                            DiaryExportPeriod.formatLabel(diaryExportPeriod)
                        )
                    }
                )
                // The click handler receives the dialog, the activity and the same export output
                // that built the items.
                dialog.onItemClick = DiaryExportDialogLambda(dialog, activity, exportOutput, 1)
                activity.exportDialog = dialog
                dialog.showAt((activity.bindingHolder.binding as PageListBinding).emptyImage)
                return Unit
            }
            26 -> {
                val activity = receiver as PromotionHistoryActivity
                // Any dialog already shown is dismissed before a new one is built and stored.
                activity.dialog?.dismiss()
                val dialog = RedeemCodeDialog2(activity, null)
                dialog.onRedeemCode = null
                val record = extra as PromotionRecord
                // Only review status "2" counts as active, and the code is shown only when it is
                // also non-blank; showCode is fixed here, before code is reused for the fail
                // reason.
                val isActive = record.reviewStatus == "2"
                var code = record.redemptionCode
                val showCode = isActive && !code.isBlank()
                val binding = dialog.binding
                binding.title.setText(if (isActive) R.string.callback_20 else R.string.callback_22)
                binding.subtitle.setText(
                    if (isActive) {
                        if (code.isBlank()) dialog.getContext().getString(R.string.callback_21)
                        else code
                    } else {
                        // For inactive records the subtitle shows the fail reason, or a fallback
                        // string when the reason is blank.
                        code = record.failReason
                        if (code.isBlank()) dialog.getContext().getString(R.string.callback_18)
                        else code
                    }
                )
                // Monospace type, the image, the background and the copy label all follow
                // showCode, so an active record with a blank code looks like any other record.
                binding.subtitle.setTypeface(
                    if (showCode) Typeface.MONOSPACE else Typeface.DEFAULT
                )
                binding.image.setVisibility(if (showCode) View.VISIBLE else View.GONE)
                binding.scroll.setBackgroundResource(if (showCode) R.drawable.callback_bg else 0)
                binding.actionButton.setText(if (showCode) R.string.callback_19 else R.string.callback_right_text)
                CommonUtils.setClickAction(binding.actionButton) {
                    // Copies an active code; any other record just closes the dialog.
                    if (showCode) {
                        val clipboard = dialog.context.getSystemService("clipboard") as ClipboardManager
                        // The copy reads redemptionCode from the record, not the local code
                        // variable, which the inactive branch overwrote.
                        clipboard.setPrimaryClip(ClipData.newPlainText("code", record.redemptionCode))
                        ArrayUtils.show(dialog.context, R.string.callback_toast)
                    } else dialog.dismiss()
                }
                // The scroll is reset to the top before the dialog is shown.
                binding.scroll.scrollTo(0, 0)
                dialog.show()
                activity.dialog = dialog
                return Unit
            }
            27 -> {
                val inputCode = p1 as String
                val activity = receiver as SettingsActivity
                // The redeem request and its result handling run in ActionDispatcher mode 19.
                ActionDispatcher(extra as RedeemCodeDialog3, activity.viewModel, activity, 19)(inputCode)
                return Unit
            }
            28 -> {
                val activity = receiver as SettingsActivity
                val packName = extra as String
                // A blank package name counts as failure. Otherwise the market URI is tried with
                // the store package first, and only if that fails is the web details URL opened
                // with the name as its id parameter and no package.
                val emmoUri = if (packName.isBlank()) false
                else if (NoticeRouter.openUri(activity, NoticeRouter.marketUri(packName), "com.android.vending")) true
                else NoticeRouter.openUri(
                    activity,
                    Uri.parse("https://play.google.com/store/apps/details").buildUpon()
                        .appendQueryParameter("id", packName).build(),
                    null
                )
                // The toast appears only when the name is blank or both attempts fail.
                if (!emmoUri) {
                    ArrayUtils.show(activity, R.string.callback_toast_2)
                }
                return Unit
            }
            else -> {
                val isEnabled = p1 as Boolean
                // A false value does nothing; true clears the restart flag before the theme screen
                // restarts the main screen.
                if (isEnabled) {
                    (receiver as WallpaperViewModel).restartRequired.value = false
                    val themeActivity = extra as ThemeActivity
                    // SINGLE_TOP with CLEAR_TOP reuses an existing MainActivity and clears the
                    // activities above it, and the theme screen then finishes itself.
                    themeActivity.startActivity(
                        Intent(
                            themeActivity,
                            MainActivity::class.java
                        ).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    )
                    themeActivity.finish()
                }
                return Unit
            }
        }
    }
}
