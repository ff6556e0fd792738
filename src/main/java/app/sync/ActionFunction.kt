package app.sync

import app.AppBootstrap
import app.content.AssetRef
import app.content.DiaryContent
import app.content.EmjWork
import app.content.EmmoContent
import app.diary.media.AppEvent
import app.diary.media.DiaryLikeChanged
import app.diary.media.MediaEvent
import app.diary.media.MediaType2
import app.media.util.WorkManagerBase
import app.sync2.SubscriptionViewModel
import app.util5.ImageUtils
import emmo.diary.app.entity.db.Emj
import kotlin.NoWhenBranchMatchedException

/**
 * A two-argument function that switches on switchId. The view-model constructor ignores its
 * argument and fixes switchId to 2.
 */
class ActionFunction(
    private val switchId: Int
) : (Any?, Any?) -> Any? {
    constructor(viewModel: SubscriptionViewModel) : this(2)

    override fun invoke(first: Any?, second: Any?): Any? = when (switchId) {
        0 -> {
            val source = first as Emj
            val target = second as Emj
            // Only status 2 moves to 3; target is not used.
            if (source.syncStatus == 2) source.syncStatus = 3
            Unit
        }
        1 -> {
            val event = first as MediaType2
            val ownerKey = second as MediaEvent
            Unit
        }
        2 -> {
            val userId = first as String
            val claimed = second as Boolean
            // Stored as 1 or 0 under a per-user key; user "42" maps to
            // "u_42_first_recharge_claimed".
            AppBootstrap.putInt2("u_" + userId + "_first_recharge_claimed", if (claimed) 1 else 0)
            Unit
        }
        3 -> {
            val ref = first as AssetRef
            val event = second as AppEvent
            var handled = false
            // Returns whether the event was applied. Any AssetRef other than these two types
            // throws.
            if (ref is EmmoContent) {
                handled = ImageUtils.applyBooleanSetting(event, ref.work)
            } else if (ref is DiaryContent) {
                if (event is DiaryLikeChanged) {
                    val diaryId = event.diaryId
                    if (!diaryId.isBlank()) {
                        val diary = ref.diary
                        // The like event applies only to the diary with the same id, and a blank
                        // id is ignored. A negative count is stored as 0.
                        if (diaryId == diary.id) {
                            val liked = event.isLiked
                            val count = event.likeCount
                            diary.likeFlag = if (liked) "1" else "0"
                            diary.liked = liked
                            diary.likeCount = if (count >= 0) count else 0
                            handled = true
                        }
                    }
                }
            } else {
                throw NoWhenBranchMatchedException(false)
            }
            handled
        }
        4 -> {
            val work = first as EmjWork
            val event = second as AppEvent
            ImageUtils.applyBooleanSetting(event, work)
        }
        5, 6 -> {
            val composer = first as w.k_2
            val changed = second as Int
            // G receives the low bit and whether the low two bits differ from 2: changed 3 gives
            // G(1, true), and changed 2 gives G(0, false). J runs only when G returns false.
            if (!composer.G(changed and 1, (changed and 3) != 2)) {
                composer.J()
            }
            Unit
        }
        7 -> {
            val anyEmpty = first as Boolean
            val element = second as u9.f_2
            anyEmpty
        }
        8, 9 -> {
            val context = first as u9.h_2
            val element = second as u9.f_2
            context.q(element)
        }
        10 -> {
            val count = first as Int
            val element = second as u9.f_2
            // Folding from 0 yields the element count.
            count + 1
        }
        11 -> {
            val element = second as u9.f_2
            if (element !is cb.v_2) {
                first
            } else {
                // A non-Int accumulator counts as 1, and an accumulator of 0 returns the element
                // itself.
                val count = first as? Int ?: 1
                if (count == 0) element else count + 1
            }
        }
        12 -> {
            val previous = first as cb.v_2?
            val element = second as u9.f_2
            // Keeps the first v_2 element found.
            previous ?: (element as? cb.v_2)
        }
        13 -> {
            val result = first as cb.y_2
            val element = second as u9.f_2
            // Writes at index d and then advances d, so b and c need room for every v_2 element.
            if (element is cb.v_2) {
                val value = element.g(result.a)
                result.b[result.d] = value
                result.d += 1
                result.c[result.d - 1] = element
            }
            result
        }
        14 -> {
            val result = first as String
            val element = second as u9.f_2
            // An empty accumulator adds no separator: "A", then "A, B".
            if (result.isEmpty()) element.toString() else result + ", " + element
        }
        15 -> {
            // Adds the element to the context, keeping the continuation interceptor outermost.
            val context = first as u9.h_2
            val element = second as u9.f_2
            var accumulator: u9.h_2 = element
            // Removing the element's key first lets the element replace an earlier one with the
            // same key; if nothing remains, the element stands alone.
            val remaining = context.l(element.key)
            if (remaining !== u9.i_2.b) {
                val interceptor = remaining.f(u9.d_2.b) as u9.e_2?
                accumulator = if (interceptor == null) {
                    u9.b_2(element, remaining)
                } else {
                    val left = remaining.l(u9.d_2.b)
                    if (left === u9.i_2.b) {
                        u9.b_2(interceptor, accumulator)
                    } else {
                        u9.b_2(interceptor, u9.b_2(element, left))
                    }
                }
            }
            accumulator
        }
        16 -> {
            val key = first as String
            val enabled = second as Boolean
            AppBootstrap.putBoolean2(key, enabled)
            Unit
        }
        else -> {
            // Every switchId above 16 ends up here.
            val origin = first as Int
            val filePath = second as String
            WorkManagerBase.enqueueSyncJob(origin, filePath)
            Unit
        }
    }
}
