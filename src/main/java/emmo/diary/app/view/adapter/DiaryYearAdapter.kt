/*
 * Binds diaries as year cards: the year from the diary date in the user's chosen font, a read-only
 * DiaryView filled by a coroutine on the given lifecycle scope, and an icon for accessPermission.
 * Jobs are kept per holder, so a recycled holder's earlier bind is cancelled before the next one
 * starts.
 */
package emmo.diary.app.view.adapter

import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import emmo.diary.base.BaseBindingAdapter
import emmo.diary.base.BindingHolder
import app.binding.DiaryItemBinding4
import app.AppBootstrap
import emmo.diary.app.entity.db.Diary
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.diary.media.DiaryUtils
import app.diary.media.FontCache
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import emmo.diary.app.R

class DiaryYearAdapter(val lifecycleScope: LifecycleCoroutineScope) :
    BaseBindingAdapter<Diary, DiaryItemBinding4>() {

    val yearFormat = SimpleDateFormat("yyyy", Locale.getDefault())

    /**
     * Holds at most one bind job per holder; a rebind replaces the entry rather than removing it.
     */
    private val bindJobs = HashMap<BindingHolder<DiaryItemBinding4>, Job>()

    override fun onBindViewHolder(holder: BindingHolder<DiaryItemBinding4>, position: Int, item: Diary?) {
        val diary = item ?: return

        with(holder.binding) {
            Calendar.getInstance().timeInMillis = diary.date
            tvYear.text = "Year." + yearFormat.format(diary.date)
            tvStar.visibility = View.GONE

            val fonts = DiaryUtils.buildFontList(tvYear.context)
            // The stored index, 1 by default, is used directly on the font list, so it must lie
            // within it.
            val currentFontPos = AppBootstrap.getInt2("font_style_pos", 1)
            val style = fonts[currentFontPos]
            // An empty path keeps the typeface the label already has.
            if (style.path.isNotEmpty()) {
                tvYear.typeface = FontCache.loadTypeface(
                    tvYear.context,
                    style.path,
                    style.isOriginal
                )
            }

            diaryView.run {
                // View mode is set and the previous diary's stickers are cleared before the new
                // bind starts.
                setIsViewMode(true)
                stickerLayout.clearStickers()
            }
            // Cancelling first stops a slow earlier bind from drawing an old diary into a reused
            // holder.
            bindJobs[holder]?.cancel()
            bindJobs[holder] = lifecycleScope.launch {
                diaryView.bindDiary(diary)
            }

            // 设置权限图标
            val iconRes = when (diary.accessPermission) {
                // Values 1 and 2 have their own icons; any other value uses the default.
                1 -> R.mipmap.diary_edit_case_1
                2 -> R.drawable.diary_year_case_2
                else -> R.mipmap.diary_edit
            }
            ivPrivate.setImageResource(iconRes)
        }
    }
}
