/*
 * A Runnable posted for later whose kind picks one of several deferred UI or storage actions.
 * position carries a different value for each kind: a job status, a guide step, a restart count, a
 * tab index or a list position. Several branches first check that this value still matches the
 * target's current state, and they do nothing if the state has moved on since the task was posted.
 * Kind 0 records a sync job's new status along with retry counting. The comment-list constructor
 * always produces kind 8, which runs the scroll-to-comment branch.
 */
package app.sync

import android.content.Intent
import android.content.IntentSender
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.comment.ui.CommentListFragment
import app.diary.ui.GuideOverlayHideTask
import app.pal.ui.PalWorldActionInvoker
import app.task.AppUtils
import app.world.SearchFragment
import app.world.SearchFragment2
import emmo.diary.app.activity.world.WorldSearchEmjActivity
import emmo.diary.app.utils.sync.SyncJob
import emmo.diary.app.view.PalWorldGuideOverlayView
import emmo.diary.app.view.PalWorldLoadingView
import java.io.Serializable
import java.util.concurrent.CopyOnWriteArraySet

class TaskRunnable(
    private val target: Any?,
    private val position: Int,
    private val payload: Any?,
    private val kind: Int
) : Runnable {
    /**
     * Takes the same fields with position first; the caller picks the kind.
     */
    constructor(
        position: Int,
        target: KeyEvent.Callback?,
        payload: Any?,
        kind: Int
    ) : this(target, position, payload, kind)

    constructor(
        payload: String?,
        position: Int,
        target: CommentListFragment
    ) : this(target, position, payload, 8)

    override fun run() {
        when (kind) {
            0 -> {
                val box = AppUtils.getActiveBoxStore().boxFor(SyncJob::class.java)
                val forUser = target as SyncJob
                // For recordType 1, if the stored copy already has jobStatus 0, this update is
                // skipped entirely.
                if (forUser.recordType == 1) {
                    val fresh = box.get(forUser.id)
                    if (fresh != null && fresh.jobStatus == 0) return
                }
                val now = System.currentTimeMillis()
                // position is the new status and payload the failure reason; copy keeps the id, so
                // put overwrites the stored job.
                val entity = forUser.copy(
                    jobStatus = position,
                    failureReason = payload as String?,
                    updatedAt = now
                )
                // Status 3 counts a failure. For example, retryCount 4 becomes 5 and the job is
                // stored with status 4, while retryCount 2 becomes 3 and the status stays 3.
                if (position == 3) {
                    // Give up after five failed attempts.
                    val next = forUser.retryCount + 1
                    if (next >= 5) {
                        box.put(entity.copy(jobStatus = 4, retryCount = next))
                    } else {
                        box.put(entity.copy(retryCount = next))
                    }
                } else {
                    box.put(entity)
                }
            }
            1 -> {
                val view = target as PalWorldGuideOverlayView
                // Skips the reveal if the overlay was hidden or moved to another step after this
                // was posted.
                if (view.visibility != View.VISIBLE || view.stepIndex != position) return
                val target2 = payload as FrameLayout
                // Lays out the bubble, then fades the payload frame to full opacity over 160 ms,
                // and runs GuideOverlayHideTask kind 1 when the fade ends.
                view.layoutBubble()
                target2.animate()
                    .alpha(1f)
                    .setDuration(160)
                    .withEndAction(GuideOverlayHideTask(view, 1))
                    .start()
            }
            2 -> {
                val view = target as PalWorldLoadingView
                // position is the restart count taken when this was posted; a later restart makes
                // this run stale.
                if (position != view.restartCount) return
                view.visibility = View.GONE
                view.restartAnimation()
                (payload as PalWorldActionInvoker).invoke()
            }
            4 -> {
                val activity = target as WorldSearchEmjActivity
                val frag = when (position) {
                    // The cached fragment is preferred, with findFragment as the fallback; any
                    // index other than 0 or 1 finds nothing.
                    0 -> activity.emjFragment ?: activity.findFragment(position)
                    1 -> activity.authorFragment ?: activity.findFragment(position)
                    else -> null
                }
                Log.d("WorldSearchEmj", "notifyFragmentSearch retry: found fragment=${frag?.javaClass?.simpleName}")
                // A null keyword is searched as an empty string.
                val keyword = payload as String? ?: ""
                // A found fragment is cached back on the activity before it searches; null or any
                // other type does nothing.
                when (frag) {
                    is SearchFragment2 -> { activity.emjFragment = frag; frag.search(keyword) }
                    is SearchFragment -> { activity.authorFragment = frag; frag.search(keyword) }
                }
            }
            else -> {
                val extra = payload as String?
                if (extra != null && position >= 0) {
                    val fragment = target as CommentListFragment
                    // Acts only while the fragment still waits on this id; the id is cleared from
                    // the field and the arguments afterwards, so the jump happens once.
                    if (fragment.initialCommentId == extra) {
                        val binding = fragment.binding
                        val layoutManager = binding.recyclerView.layoutManager
                        (layoutManager as? LinearLayoutManager)
                            ?.scrollToPositionWithOffset(position, binding.recyclerView.height / 3)
                        fragment.initialCommentId = null
                        fragment.arguments?.remove("initial_comment_id")
                    }
                }
            }
        }
    }
}
