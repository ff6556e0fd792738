/*
 * Acts as a two-argument callback in which a fixed switchId picks the behaviour, and both
 * arguments are cast to the types that branch expects. Depending on the id it advances a diary
 * emoji's sync status, writes a per-user or keyed preference flag, applies a like or media event
 * to a feed item, or enqueues a sync job. Branches that only write a value return Unit, and the
 * feed-event branches return whether the event was applied.
 */
package app.sync

import app.AppBootstrap
import app.content.AssetRef
import app.content.DiaryContent
import app.content.EmjWork
import app.content.EmmoContent
import app.diary.media.AppEvent
import app.diary.media.DiaryLikeChanged
import app.media.LimitReason as MediaEvent
import app.diary.media.MediaType2
import app.media.util.WorkManagerBase
import app.sync2.SubscriptionViewModel
import app.util5.ImageUtils
import emmo.diary.app.entity.db.Emj
import kotlin.NoWhenBranchMatchedException

class ActionFunction(
    private val switchId: Int
) : (Any?, Any?) -> Any? {
    /**
     * The view-model constructor ignores its argument and always selects branch 2, the
     * first-recharge flag writer.
     */
    constructor(viewModel: SubscriptionViewModel) : this(2)

    /**
     * A mismatched argument throws ClassCastException, and any id not listed here falls through to
     * the sync-job branch.
     */
    override fun invoke(first: Any?, second: Any?): Any? = when (switchId) {
        0 -> {
            val source = first as Emj
            val target = second as Emj
            // Only status 2 is moved to 3; any other status is left as it is.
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
            // For example, userId "42" with claimed true stores 1 under
            // "u_42_first_recharge_claimed".
            AppBootstrap.putInt2("u_" + userId + "_first_recharge_claimed", if (claimed) 1 else 0)
            Unit
        }
        3 -> {
            // The world feed's view model lists its works bare (MainViewModel), the other lists wrap them.
            val ref = if (first is EmjWork) EmmoContent(first) else first as AssetRef
            val event = second as AppEvent
            var handled = false
            // Only EmmoContent and DiaryContent are handled; any other AssetRef reaches the throw
            // below.
            if (ref is EmmoContent) {
                handled = ImageUtils.getDecision(event, ref.work)
            } else if (ref is DiaryContent) {
                if (event is DiaryLikeChanged) {
                    val diaryId = event.diaryId
                    // A blank id never matches a diary, so the event is ignored.
                    if (!diaryId.isBlank()) {
                        val diary = ref.diary
                        if (diaryId == diary.getId()) {
                            val liked = event.isLiked
                            val count = event.likeCount
                            // The string flag and the boolean are set together so both stay in
                            // step.
                            diary.isLike = if (liked) "1" else "0"
                            diary.liked = liked
                            // Negative counts are clamped, so -1 is stored as 0.
                            diary.likeCount = if (count >= 0) count else 0
                            handled = true
                        }
                    }
                }
            } else {
                throw NoWhenBranchMatchedException()
            }
            // Holds getDecision's answer for works, or true only when a matching diary was
            // updated.
            handled
        }
        4 -> {
            val work = first as EmjWork
            val event = second as AppEvent
            ImageUtils.getDecision(event, work)
        }
        16 -> {
            val key = first as String
            val enabled = second as Boolean
            AppBootstrap.putBoolean2(key, enabled)
            Unit
        }
        else -> {
            val origin = first as Int
            val filePath = second as String
            // The first argument is the origin code and the second is the file path handed to the
            // job.
            WorkManagerBase.enqueueSyncJob(origin, filePath)
            Unit
        }
    }
}
