/*
 * Binds a Diary into a search-result row: its image, title, a date formatted for the device
 * language, and its content with each case-insensitive match of query highlighted. query is read
 * on every bind, so only rows bound after it changes show the new highlights.
 */
package emmo.diary.app.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import emmo.diary.base.BaseBindingAdapter
import emmo.diary.base.BindingHolder
import app.binding.FriendRowBinding
import emmo.diary.app.R
import emmo.diary.app.entity.db.Diary
import java.text.SimpleDateFormat
import java.util.Locale
import app.util5.ImageUtils

class DiarySearchAdapter : BaseBindingAdapter<Diary, FriendRowBinding>() {

    /**
     * The search text to highlight; an empty value leaves the content as plain text.
     */
    var query: String = ""

    override fun onBindViewHolder(holder: BindingHolder<FriendRowBinding>, position: Int, item: Diary?) {
        val diary = item
        val binding = holder.binding

        if (diary == null) {
            return
        }

        ImageUtils.loadDiaryImage(binding.icon, diary)
        binding.timeText.text = diary.title
        val date = diary.date
        val language = Locale.getDefault().language
        // Chinese-language devices get a pattern with 年/月/日 and no zero padding; every other
        // language gets zero-padded year-month-day joined by hyphens.
        val formatter = if (language == "zh") {
            SimpleDateFormat("yyyy年M月d日", Locale.getDefault())
        } else {
            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        }
        val formattedDate = formatter.format(date)
        binding.subtitleText.text = formattedDate

        val content = diary.content ?: ""
        val isQueryEmpty = query.isEmpty()
        // contains and indexOf both ignore case, so whenever this test passes the loop's first
        // index is at least 0.
        if (!isQueryEmpty && content.contains(query, true)) {
            val spannable = SpannableString(content)
            var startIndex = content.indexOf(query, 0, true)
            val rootLayout = binding.rootLayout
            val context = rootLayout.context
            val highlightColor = ContextCompat.getColor(context, R.color.color_text_highlight)
            while (startIndex >= 0) {
                val endIndex = startIndex + query.length
                spannable.setSpan(
                    BackgroundColorSpan(highlightColor),
                    startIndex,
                    endIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // The search resumes after the whole match, so highlights never overlap: query
                // "aa" in "aaaa" marks 0–2 and 2–4, then indexOf returns -1 and the loop ends.
                val searchStart = startIndex + query.length
                startIndex = content.indexOf(query, searchStart, true)
            }
            binding.titleText.text = spannable
        } else {
            binding.titleText.text = content
        }
    }
}
