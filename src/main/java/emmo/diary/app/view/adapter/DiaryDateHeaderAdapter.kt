/*
 * Binds a millisecond timestamp to a header row that shows its month and year twice. `secondText`
 * always uses a fixed US-English form. `firstText` uses a form picked from the first locale in the
 * view's configuration.
 */
package emmo.diary.app.view.adapter

import android.text.format.DateFormat
import androidx.core.os.ConfigurationCompat
import emmo.diary.base.BaseBindingAdapter
import emmo.diary.base.BindingHolder
import app.binding.TwoTextBinding3
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class DiaryDateHeaderAdapter : BaseBindingAdapter<Long, TwoTextBinding3>() {

    override fun onBindViewHolder(
        holder: BindingHolder<TwoTextBinding3>,
        position: Int,
        item: Long?
    ) {
        // A null item returns at once and leaves both texts as the recycled holder last showed
        // them.
        item ?: return
        val binding = holder.binding
        val resources = holder.itemView.resources

        val config = resources.configuration

        val locale = ConfigurationCompat.getLocales(config).get(0)

        val currentLocale = locale ?: Locale.getDefault()

        // Any Chinese language tag maps to Simplified Chinese. Every other language falls back to
        // US English, so `firstText` is localized only for Chinese.
        val monthLocale = if (currentLocale.language == "zh") {
            Locale.SIMPLIFIED_CHINESE
        } else {
            Locale.US
        }

        val date = Date(item)

        binding.secondText.text = SimpleDateFormat("MMMM yyyy", Locale.US).format(date)
        // `getBestDateTimePattern` orders the year and full month name as `monthLocale` expects.
        // Outside Chinese it yields the same text as `secondText`.
        binding.firstText.text = SimpleDateFormat(DateFormat.getBestDateTimePattern(monthLocale, "yyyyMMMM"),
            monthLocale).format(date)
    }
}
