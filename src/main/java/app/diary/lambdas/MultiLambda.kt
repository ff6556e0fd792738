/*
 * Turns one two-argument callback object into many behaviours: `kind` picks a branch in `invoke`,
 * and `captured` is cast to whatever that branch works on, such as a fragment, activity, panel,
 * binding, channel or map. Each branch casts `a` and `b` to the types it expects, so a wrong
 * pairing of kind, captured object and arguments fails with a ClassCastException. Several branches
 * start their work on a ViewModel's `viewModelScope`, so that work is cancelled with the
 * ViewModel. Every branch returns Unit, and any unmatched kind does nothing.
 */
package app.diary.lambdas

import android.content.Intent
import android.content.res.ColorStateList
import android.view.View
import androidx.lifecycle.viewModelScope
import app.callbacks.ActionCallback
import app.sync2.BuyItemLambda
import app.sync2.CalendarViewModel3
import app.sync2.DetailViewModel
import app.sync2.DiaryViewModel4
import app.sync2.FeatureViewModel
import app.sync2.FollowActionCoroutine
import app.sync2.FollowRequest
import app.sync2.LetterSearchViewModel
import app.sync2.ListViewModel
import app.sync2.TipUrgeJob
import app.sync2.toggleItemCoroutine
import app.util2.AppUtils
import app.util2.EmjItemClickListener
import app.net.result.DiarySyncUploadItem
import app.net.result.CosmeticCategory
import app.net.result.CurrencyType
import app.net.result.EMPal
import app.net.result.PalCosmetic
import app.media.LimitReason
import app.diary.media.MediaType2
import app.binding.CircleMenuBinding2
import app.binding.DiaryEditBinding
import databinding.PalWardrobeBinding
import app.util.ArrayUtils
import app.world.ProfileCallback
import app.world.ProfileFragment
import app.world.SearchFragment
import kotlinx.coroutines.channels.SendChannel
import emmo.diary.app.R
import emmo.diary.app.activity.StickerStoreDetailActivity
import emmo.diary.app.activity.diary.DiaryEditActivity
import emmo.diary.app.activity.pal.PalWardrobeActivity
import emmo.diary.app.activity.setting.warehouse.EmmoWarehouseDetailActivity
import emmo.diary.app.activity.setting.warehouse.StickerViewerActivity
import emmo.diary.app.activity.user.FansActivity
import emmo.diary.app.activity.user.FollowActivity
import emmo.diary.app.adapter.AccessoryAdapter
import emmo.diary.app.adapter.EmojiMenuAdapter
import emmo.diary.app.entity.db.Emj
import emmo.diary.app.view.SelectEmjPanel
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.launch

/**
 * Both fields are fixed at construction, so one instance always runs the same branch on the same
 * captured object.
 */
class MultiLambda(
    val captured: Any?,
    val kind: Int,
) : Function2<Any?, Any?, Any?> {

    /**
     * Some branches cast an argument without using it, which still checks its type.
     */
    override fun invoke(a: Any?, b: Any?): Any? = when (kind) {
        // Tip request from a profile; `a` is the amount and `b` is only type-checked.
        17 -> {
            val amount = (a as Int)
            b as Boolean
            val fragment = captured as ProfileFragment
            // Uses the loaded profile's id when `userInfo` is present, otherwise the fragment's
            // own `userId`.
            val uid = fragment.userInfo?.userId ?: fragment.userId
            val vm = fragment.viewModel as FeatureViewModel
            val callback = ProfileCallback(fragment, 1)
            vm.viewModelScope.launch(block = TipUrgeJob(uid, amount, vm, callback, null))
            Unit
        }
        // The second argument is passed before the first to the coroutine, here and in kinds 14
        // and 13.
        16 -> {
            val userId = a as String
            val isLink = b as String
            val viewModel =
                (captured as SearchFragment).viewModel as LetterSearchViewModel
            viewModel.viewModelScope.launch {
                viewModel.toggleItemCoroutine(
                    isLink,
                    userId
                )
            }
            Unit
        }
        14 -> {
            val userId = a as String
            val isLink = b as String
            val viewModel = ((captured as FollowActivity)).viewModel as ListViewModel
            viewModel.viewModelScope.launch {
                FollowRequest(
                    viewModel,
                    isLink,
                    userId).run()
            }
            Unit
        }
        13 -> {
            val userId = a as String
            val isLink = b as String
            val viewModel = (captured as FansActivity).viewModel as DiaryViewModel4
            viewModel.viewModelScope.launch {
                FollowActionCoroutine(
                    viewModel,
                    isLink,
                    userId).run()
            }
            Unit
        }
        // Opens the sticker viewer for the clicked sticker; the Int argument is ignored.
        12 -> {
            a as Emj
            b as Int
            val activity = captured as EmmoWarehouseDetailActivity
            activity.startActivity(
                Intent(activity, StickerViewerActivity::class.java)
                    .putExtra("sticker", a)
                    .putExtra(
                        "from_warehouse", true
                    )
            )
            Unit
        }
        // Wardrobe selection: records the chosen cosmetic for the current tab, refreshes the
        // matching list's highlight, then redraws preview, title and load state.
        9 -> {
            a as Int
            val cosmetic = b as PalCosmetic
            val fragment = (captured as PalWardrobeActivity)
            // Only the skin tab changes the title bar, falling back to the default skin string
            // when the cosmetic has no name.
            when (fragment.currentTab) {
                CosmeticCategory.SKIN -> {
                    fragment.skinId = cosmetic.id
                    (fragment.bindingHolder.requireBinding() as PalWardrobeBinding).titleBar.title = (
                        cosmetic.name ?: fragment.getString(R.string.pal_diary_default_skin)
                    )
                }
                CosmeticCategory.ACCESSORY -> {
                    fragment.accessoryId = cosmetic.id
                }
                else -> {}
            }
            fragment.pagerAdapter.value.rows.let { adapters ->
                val position =
                    if (fragment.currentTab == CosmeticCategory.SKIN) 0 else 1
                val newId = fragment.getCurrentCosId()
                val adapter = adapters[position] as AccessoryAdapter
                // The old position must be found before `selectedId` is overwritten, or the old
                // row could not be un-highlighted.
                val oldPosition =
                    adapter.items.indexOfFirst { it.id == adapter.selectedId }
                val newPosition = adapter.items.indexOfFirst { it.id == newId }
                adapter.selectedId = newId
                // `indexOfFirst` gives -1 when the id is not in the list, so those rows are
                // skipped.
                if (oldPosition >= 0) {
                    adapter.notifyItemChanged(oldPosition)
                }
                if (newPosition >= 0) {
                    adapter.notifyItemChanged(newPosition)
                }
            }
            // The preview is redrawn only when the pet flow currently holds a value.
            val flow = fragment.viewModel.pet
            (flow.value as EMPal?)?.let { fragment.bindPreview(it) }
            fragment.updateTitle()
            fragment.updateLoadState(fragment.getFilteredItems())
            Unit
        }
        // `trySend` never suspends, and its result is ignored, so the pair is dropped when the
        // channel is full or closed.
        8 -> {
            val type = (a as String)
            val pageIdx = (b as Int)
            (captured as SendChannel<Pair<String, Int>>).trySend(
                Pair(
                    type,
                    pageIdx
                )
            )
            Unit
        }
        7 -> {
            a as String
            b as Int
            (captured as DiaryEditBinding).diaryView.setTitleBg(b)
            Unit
        }
        // Reacts to a blocked media insert: a membership limit asks for confirmation before
        // running the follow-up callback, and any other reason shows a toast for the media type.
        6 -> {
            val type = (a as MediaType2)
            b as LimitReason
            (captured as DiaryEditActivity).let { activity ->
                when (b) {
                    LimitReason.MEMBERSHIP_REQUIRED -> activity.confirmThenRun { ActionCallback(7, type, activity)() }
                    else -> {
                        val msg = when (type) {
                            // The numbers are format arguments placed into the toast text.
                            MediaType2.PHOTO -> AppUtils.getFormattedString(
                                R.string.toast_media_limit_photo,
                                8
                            )
                            MediaType2.VIDEO -> AppUtils.getFormattedString(
                                R.string.toast_media_limit_video,
                                1
                            )
                            MediaType2.AUDIO -> AppUtils.getFormattedString(R.string.msg_voice_limit_reached)
                            MediaType2.FREE_STICKER -> AppUtils.getFormattedString(R.string.toast_message_limit_reached)
                        }
                        ArrayUtils.showToast(activity, msg)
                    }
                }
            }
            Unit
        }
        // `isPurchasing` and the loading view are set on every call, but the purchase coroutine
        // starts only when the ViewModel is not already busy, so a repeated tap does not buy
        // twice.
        4 -> {
            val unlockType = a as String
            b as Int
            val activity = captured as StickerStoreDetailActivity
            activity.isPurchasing = true
            activity.showLoading()
            val viewModel = activity.viewModel as DetailViewModel
            val group = activity.group
            var currency = CurrencyType.CRYSTAL
            // Any unlock type other than "crystal" is paid in gems.
            if (unlockType != "crystal") {
                currency = CurrencyType.GEM
            }
            if (!viewModel.inProgress) {
                viewModel.inProgress = true
                viewModel.viewModelScope.launch { BuyItemLambda(group, viewModel, currency)() }
            }
            Unit
        }
        // Binds one page of the emoji circle menu for pack `position`: tints the visible
        // background, slices that pack's stickers for the selected page and rebuilds the menu.
        3 -> {
            val position = a as Int
            val pageBinding = b as CircleMenuBinding2
            val panel = captured as SelectEmjPanel
            val color = panel.parsePackColor(panel.packs[position])
            // Only one of the two groups is visible, and only its background gets the pack colour.
            if (panel.useAltStyle) {
                pageBinding.normalGroup.visibility = View.GONE
                pageBinding.altGroup.visibility = View.VISIBLE
                pageBinding.altBg.backgroundTintList = ColorStateList.valueOf(color)
            } else {
                pageBinding.altGroup.visibility = View.GONE
                pageBinding.normalGroup.visibility = View.VISIBLE
                pageBinding.normalBg.backgroundTintList = ColorStateList.valueOf(color)
            }
            val packId = panel.packs[position].uuid
            // A pack with no stored page shows page 1, and one with no stored stickers shows
            // nothing.
            val page = panel.selectedPages[packId] ?: 1
            val emjs = panel.sourcePages[packId] ?: emptyList()
            var pageItems: List<Emj> = emptyList()
            // Ten stickers per page; the last page takes the rest
            val start = (page - 1) * 10
            // For example, page 2 of 3 gives start 10 and end 20, while page 3 gives start 20 and
            // end at the list size.
            val end = if (page < (panel.maxPages[packId] ?: 1)) page * 10 else emjs.size
            // A stored page beyond the list leaves the page empty instead of slicing out of range.
            if (start < emjs.size) {
                pageItems = emjs.subList(start, end)
            }
            val menu = pageBinding.circleMenu
            // The click listener is cleared before the views are torn down and set again only
            // after `buildItems`, so old items cannot fire with the new page's data.
            menu.setDisableAutoBuild(true)
            menu.setOnItemClickListener(null)
            menu.removeAllViews()
            (menu.adapter as? EmojiMenuAdapter)?.let { adapter ->
                adapter.items = pageItems
                adapter.notifyDataSetChanged()
            }
            menu.removeAllViews()
            menu.buildItems()
            // The listener receives the same `pageItems` slice the adapter shows, so a click index
            // maps to the right sticker.
            menu.setOnItemClickListener(EmjItemClickListener(panel, pageItems))
            Unit
        }
        // Copies the uploaded url between two copies of a sticker that share a local path.
        2 -> {
            val current = a as Emj
            val other = b as Emj
            // remoteUrl is copied only when the paths match and the captured map of uploads holds
            // that path.
            if (current.path == other.path) {
                if ((captured as ConcurrentHashMap<String, *>).containsKey(other.path ?: "")) {
                    current.remoteUrl = other.remoteUrl
                }
            }
            Unit
        }
        // Applies an upload result, looked up by the sent sticker's uuid, to the local sticker.
        1 -> {
            val current = a as Emj
            val sent = b as Emj
            val result = (captured as LinkedHashMap<String, DiarySyncUploadItem>)[sent.uuid]
            if (result != null) {
                // The server version arrives in another numeric type and is widened to Long; a
                // missing version or id keeps the local value.
                current.serverVersion = result.serverVersion?.toLong() ?: current.serverVersion
                current.serverId = result.serverId ?: current.serverId
                // Only syncStatus 2 takes the sent copy's remote url and resets to 0.
                if (current.syncStatus == 2) {
                    current.remoteUrl = sent.remoteUrl
                    current.syncStatus = 0
                }
            }
            Unit
        }
        // Kinds 0, 5, 10, 11, 15 and the former default are library internals: MultiLambdaLibraryInternals.kt.
        else -> Unit
    }
}
