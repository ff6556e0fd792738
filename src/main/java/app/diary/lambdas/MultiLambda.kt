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
import app.sync2.ToggleItemCoroutine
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
import app.binding.MainPagerBinding2
import app.ext.showToast
import app.world.ProfileCallback
import app.world.ProfileFragment
import app.world.SearchFragment
import B9.q_2
import D.e_2
import E.g_2
import Xa.e0_2
import Xa.l0
import Xa.o_2
import Xa.r_2
import Xa.w_2
import bb.y_2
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
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch
import w.J_2
import w.S_2
import w.X_2
import w.k_2
import y.d_2

/**
 * Runs one of several unrelated two-argument bodies, picked by kind. Each branch casts captured, a
 * and b to its own types, so a kind paired with the wrong values fails with ClassCastException.
 * Branches run for side effects return Unit.
 */
class MultiLambda(
    val captured: Any?,
    val kind: Int,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(a: Any?, b: Any?): Any? = when (kind) {
        17 -> {
            val fid = (a as Int)
            b as Boolean
            val f = captured as ProfileFragment
            val uid = f.user?.userId ?: f.targetUserId
            val vm = f.viewModel as FeatureViewModel
            val callback = ProfileCallback(f, 1)
            vm.viewModelScope.launch(block = TipUrgeJob(uid, fid, vm, callback, null))
            Unit
        }
        16 -> {
            val userId = a as String
            val isLink = b as String
            val interviewer =
                (captured as SearchFragment).viewModel as LetterSearchViewModel
            interviewer.viewModelScope.launch(
                block = ToggleItemCoroutine(
                    interviewer,
                    isLink,
                    userId,
                    null
                )
            )
            Unit
        }
        // Folds over context elements: a matching element adds one, any mismatch yields
        // Int.MIN_VALUE.
        15 -> {
            val countOrIndex = (a as Int)
            val element = (b as CoroutineContext.Element)
            val key = element.key
            // Looks up the collector's own context entry under the same key, to compare by
            // identity.
            val thisElement = (captured as y_2).c[key]
            when {
                key !== w_2.c -> {
                    if (element !== thisElement) {
                        // Int.MIN_VALUE marks a mismatch; later +1 steps keep the total far below
                        // any real count.
                        Int.MIN_VALUE
                    } else {
                        countOrIndex + 1
                    }
                }
                else -> {
                    val collectJob = thisElement as e0_2?
                    // Climbs past scope coroutines to the job the emission belongs to
                    var actualParent: e0_2? = null
                    var job: e0_2? = element as e0_2
                    while (job != null) {
                        // Stops at the collector's job, or at the first job that is not a cb.r_2.
                        if (job === collectJob || job !is cb.r_2<*>) {
                            actualParent = job
                            break
                        }
                        job = (l0.c.get(job) as o_2?)?.parent
                    }
                    // Throws IllegalStateException when the emitting job is not the collector's
                    // job.
                    check(actualParent === collectJob) {
                        "Flow invariant is violated:\n\t\tEmission from another coroutine is detected." +
                                "\n\t\tChild of $actualParent, expected child of $collectJob." +
                                "\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited." +
                                "\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                    }
                    // When the collector has no job, this element adds nothing to the count.
                    if (collectJob != null) {
                        countOrIndex + 1
                    } else {
                        countOrIndex
                    }
                }
            }
        }
        14 -> {
            val userId = a as String
            val isLink = b as String
            val viewModel = ((captured as FollowActivity)).viewModel as ListViewModel
            viewModel.viewModelScope.launch(
                block = FollowRequest(
                    viewModel,
                    isLink,
                    userId,
                    null)
            )
            Unit
        }
        13 -> {
            val userId = a as String
            val isLink = b as String
            val viewModel = (captured as FansActivity).viewModel as DiaryViewModel4
            viewModel.viewModelScope.launch(
                block = FollowActionCoroutine(
                    viewModel,
                    isLink,
                    userId,
                    null)
            )
            Unit
        }
        12 -> {
            a as Emj
            b as Int
            val ctx = captured as EmmoWarehouseDetailActivity
            ctx.startActivity(
                Intent(ctx, StickerViewerActivity::class.java)
                    .putExtra("sticker", a)
                    .putExtra(
                        "from_warehouse", true
                    )
            )
            Unit
        }
        11 -> {
            val charSequence = a as CharSequence
            val startIndex = b as Int
            val delimiters = captured as List<String>
            // Returns (index, matched length) or null. A single delimiter goes through indexOf
            // directly.
            val pair = if (delimiters.size == 1) {
                val delimiter = delimiters.single()
                val headIndex = charSequence.indexOf(delimiter, startIndex)
                if (headIndex >= 0) {
                    Pair(headIndex, delimiter)
                } else {
                    null
                }
            } else {
                // First position from startIndex at which any delimiter matches
                var found: Pair<Int, String>? = null
                // The range includes length, and regionMatches returns false past the end. With
                // "a,b;c", delimiters [",", ";"] and start 2, this gives (3, 1). When two
                // delimiters match at one index, the earlier one in the list wins.
                for (index in startIndex.coerceAtLeast(0)..charSequence.length) {
                    val match = delimiters.firstOrNull {
                        it.regionMatches(0, charSequence, index, it.length, false)
                    }
                    if (match != null) {
                        found = Pair(index, match)
                        break
                    }
                }
                found
            }
            pair?.let { Pair(it.first, it.second.length) }
        }
        10 -> {
            val charSequence = a as CharSequence
            // Single-character delimiters, so a match always has length 1.
            charSequence.indexOfAny(
                (captured as CharArray), b as Int, false
            ).takeIf { it >= 0 }?.let { Pair(it, 1) }
        }
        9 -> {
            a as Int
            val cosmetic = b as PalCosmetic
            val fragment = (captured as PalWardrobeActivity)
            when (fragment.currentTab) {
                CosmeticCategory.SKIN -> {
                    fragment.skinId = cosmetic.id
                    (fragment.bindingHolder.requireBinding() as MainPagerBinding2).titleBar.setTitle(
                        cosmetic.name ?: fragment.getString(R.string.pal_diary_default_skin)
                    )
                }
                CosmeticCategory.ACCESSORY -> {
                    fragment.accessoryId = cosmetic.id
                }
            }
            fragment.pagerAdapter.value.rows.let { adapters ->
                val position =
                    if (fragment.currentTab == CosmeticCategory.SKIN) 0 else 1
                val newId = fragment.currentCosId
                val adapter = adapters[position] as AccessoryAdapter
                // Read before selectedId is replaced, so both the old and new rows redraw. An
                // index of -1 means no row to refresh.
                val oldPosition =
                    adapter.items.indexOfFirst { it.id == adapter.selectedId }
                val newPosition = adapter.items.indexOfFirst { it.id == newId }
                adapter.selectedId = newId
                if (oldPosition >= 0) {
                    adapter.notifyItemChanged(oldPosition)
                }
                if (newPosition >= 0) {
                    adapter.notifyItemChanged(newPosition)
                }
            }
            val flow = (fragment.viewModel as CalendarViewModel3).messages
            (flow.value as EMPal?)?.let { fragment.bindPreview(it) }
            fragment.updateTitle()
            fragment.updateLoadState(fragment.getFilteredItems())
            Unit
        }
        8 -> {
            val type = (a as String)
            val pageIdx = (b as Int)
            (captured as r_2).T(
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
        6 -> {
            val type = (a as MediaType2)
            b as LimitReason
            (captured as DiaryEditActivity).let { activity ->
                when (b) {
                    // Only MEMBERSHIP_REQUIRED asks for confirmation; every other reason just
                    // shows a toast.
                    LimitReason.MEMBERSHIP_REQUIRED -> activity.confirmThenRun(ActionCallback(7, type, activity))
                    else -> {
                        val msg = when (type) {
                            // 8 and 1 are only format arguments for the messages.
                            MediaType2.PHOTO -> AppUtils.getFormattedString(
                                R.string.toast_media_limit_photo,
                                8
                            )
                            MediaType2.VIDEO -> AppUtils.getFormattedString(
                                R.string.toast_media_limit_video,
                                1
                            )
                            MediaType2.AUDIO -> AppUtils.getResString(R.string.msg_voice_limit_reached)
                            MediaType2.FREE_STICKER -> AppUtils.getResString(R.string.toast_message_limit_reached)
                        }
                        activity.showToast(msg)
                    }
                }
            }
            Unit
        }
        5 -> {
            val composer = a as k_2
            val changed = b as Int
            if (composer.G(changed and 1, changed and 3 != 2)) {
                (captured as e_2).invoke(composer, 0)
            } else {
                composer.J()
            }
            Unit
        }
        4 -> {
            val unlockType = a as String
            b as Int
            val activity = captured as StickerStoreDetailActivity
            // Set even if a purchase is already running, so the loading state always shows.
            activity.pendingUnlock = true
            activity.showLoading()
            val viewModel = activity.viewModel as DetailViewModel
            val group = activity.group
            var currency = CurrencyType.CRYSTAL
            // Any unlock type other than "crystal" pays with GEM.
            if (unlockType != "crystal") {
                currency = CurrencyType.GEM
            }
            // isUnlocking keeps a second tap from starting another purchase while one runs.
            if (!viewModel.isUnlocking) {
                viewModel.isUnlocking = true
                viewModel.viewModelScope.launch(block = BuyItemLambda(group, viewModel, currency, null))
            }
            Unit
        }
        3 -> {
            val position = a as Int
            val pageBinding = b as CircleMenuBinding2
            val panel = captured as SelectEmjPanel
            val color = panel.getPackColor(panel.packs[position])
            if (panel.useAltStyle) {
                pageBinding.normalGroup.visibility = View.GONE
                pageBinding.altGroup.visibility = View.VISIBLE
                pageBinding.altBg.backgroundTintList = ColorStateList.valueOf(color)
            } else {
                pageBinding.altGroup.visibility = View.GONE
                pageBinding.normalGroup.visibility = View.VISIBLE
                pageBinding.normalBg.backgroundTintList = ColorStateList.valueOf(color)
            }
            val packId = panel.packs[position].packId
            val page = panel.currentPages[packId] ?: 1
            val emjs = panel.packEmjs[packId] ?: emptyList()
            var pageItems: List<Emj> = emptyList()
            // Ten stickers per page; the last page takes the rest
            val start = (page - 1) * 10
            // Example with 25 stickers over 3 pages: page 1 is 0..10 and page 3 is 20..25. A
            // non-last page needs at least page*10 stickers, or subList throws.
            val end = if (page < (panel.pageCounts[packId] ?: 1)) page * 10 else emjs.size
            // A page starting past the end stays empty.
            if (start < emjs.size) {
                pageItems = emjs.subList(start, end)
            }
            val menu = pageBinding.circleMenu
            menu.setDisableAutoBuild(true)
            // The old listener holds the previous page's items, so it is detached before
            // rebuilding.
            menu.setOnItemClickListener(null)
            menu.removeAllViews()
            (menu.adapter as? EmojiMenuAdapter)?.let { adapter ->
                adapter.items = pageItems
                adapter.notifyDataSetChanged()
            }
            menu.removeAllViews()
            menu.buildMenu()
            // Attached after buildMenu so clicks map to this page's items.
            menu.setOnItemClickListener(EmjItemClickListener(panel, pageItems))
            Unit
        }
        2 -> {
            val current = a as Emj
            val other = b as Emj
            // localPath is copied only when the file names match and the captured map holds that
            // name.
            if (current.fileName == other.fileName) {
                if ((captured as ConcurrentHashMap<String, *>).containsKey(other.fileName ?: "")) {
                    current.localPath = other.localPath
                }
            }
            Unit
        }
        1 -> {
            val current = a as Emj
            val sent = b as Emj
            val result = (captured as LinkedHashMap<String, DiarySyncUploadItem>)[sent.uniqueId]
            if (result != null) {
                // Null fields in the upload result keep the values already on current.
                current.remoteUrl = result.remoteUrl ?: current.remoteUrl
                current.remoteId = result.remoteId ?: current.remoteId
                // Only syncState 2 takes the sent copy's local path and resets to 0.
                if (current.syncState == 2) {
                    current.localPath = sent.localPath
                    current.syncState = 0
                }
            }
            Unit
        }
        0 -> {
            val file = a as File
            val exception = b as IOException
            // Only TERMINATE stops the walk, by throwing; any other action lets it continue.
            if ((captured as (File, IOException) -> OnErrorAction).invoke(file, exception) == OnErrorAction.TERMINATE) {
                throw q_2(file, null, null)
            }
            Unit
        }
        else -> {
            val c = (captured as X_2)
            val s = (a as Set<*>)
            b as g_2
            var cont: Continuation<Unit>? = null
            // The set is scanned and the continuation taken while holding c.c.
            synchronized(c.c) {
                // Nothing is collected or resumed unless the state is at least Idle.
                if ((c.t.l() as S_2) >= S_2.Idle) {
                    val r = c.h
                    if (s is d_2<*>) {
                        // Walks the occupied slots of the backing scatter set
                        val elements = s.b.b
                        val metadata = s.b.a
                        // Each metadata long packs 8 one-byte slots; the walk covers words 0
                        // through size-2.
                        val lastIndex = metadata.size - 2
                        if (lastIndex >= 0) {
                            var i = 0
                            while (true) {
                                var slot = metadata[i]
                                // Skips any word in which no slot is occupied.
                                if (slot.inv() shl 7 and slot and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                                    // Gives 8 for every word before lastIndex and 7 for the word
                                    // at lastIndex; the walk ends after that word.
                                    val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
                                    for (j in 0 until bitCount) {
                                        // A slot byte below 0x80 marks an occupied slot.
                                        if (slot and 0xFFL < 0x80L) {
                                            // Slot j of word i maps to element 8*i + j, so i=2 and
                                            // j=5 reads element 21.
                                            val h = elements[(i shl 3) + j]
                                            // A J_2 is passed on only when the low bit of its b is
                                            // set; any other value is always passed on.
                                            if (h !is J_2 || h.b.get() and 1 != 0) {
                                                r.a(h)
                                            }
                                        }
                                        slot = slot shr 8
                                    }
                                    if (bitCount != 8) {
                                        break
                                    }
                                }
                                if (i == lastIndex) {
                                    break
                                }
                                i++
                            }
                        }
                    } else {
                        s.forEach { h ->
                            if (h !is J_2 || h.b.get() and 1 != 0) {
                                r.a(h)
                            }
                        }
                    }
                    cont = c.j()
                }
            }
            // Resumed outside the lock so the resumed code does not run while c.c is held.
            cont?.resumeWith(Result.success(Unit))
            Unit
        }
    }
}
