/*
 * Binds diaries to rows. Each diary's content is rendered asynchronously in the given lifecycle
 * scope, while the permission and sync icons are set synchronously. `jobs` maps each holder's
 * identity hash to its latest render job, so rebinding a holder cancels that holder's previous
 * render.
 */
package emmo.diary.app.view.adapter

import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import emmo.diary.base.BaseBindingAdapter
import emmo.diary.base.BindingHolder
import app.binding.DiaryItemBinding
import emmo.diary.app.entity.db.Diary
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import emmo.diary.app.R

class DiaryWallAdapter(
    private val lifecycleOwner: LifecycleCoroutineScope
) : BaseBindingAdapter<Diary, DiaryItemBinding>() {

    /**
     * An entry is removed only when the job stored under it completes. The identity check in the
     * completion handler stops a cancelled older job from removing a newer entry.
     */
    val jobs = LinkedHashMap<Int, Job>()

    override fun onBindViewHolder(
        holder: BindingHolder<DiaryItemBinding>,
        position: Int,
        item: Diary?
    ) {
        // Cancel any earlier bind still running for this holder first, so its bindDiary cannot
        // finish into a recycled view. This runs even when the new item is null.
        val key = System.identityHashCode(holder)
        jobs[key]?.cancel(null)
        item ?: return

        val binding = holder.binding
        val diaryView = binding.diaryView

        with(binding.diaryView) {
            // View mode and sticker clearing happen before the launch, so the recycled view does
            // not keep the previous diary's stickers while `bindDiary` runs.
            setIsViewMode(true)
            stickerLayout.clearStickers()
        }

        val job = lifecycleOwner.launch {
            diaryView.bindDiary(item)
        }

        jobs[key] = job

        job.invokeOnCompletion { if (jobs[key] === job) jobs.remove(key) }

        // `accessPermission` values 1 and 2 pick their own icons. Any other value gets the default
        // edit icon.
        binding.iconLeft.setImageResource(
            when (item.accessPermission) {
                1 -> R.mipmap.diary_edit_case_1
                2 -> R.drawable.diary_year_case_2
                else -> R.mipmap.diary_edit
            }
        )

        // The right icon is visible only when `syncStatus` is 3.
        binding.iconRight.visibility = if (item.syncStatus == 3) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
