/*
 * Shows an unlock time. showUnlockTime records the time, decides from the current clock whether it
 * has passed, fills the title and body to match, and then shows the dialog. The button and the
 * title both go through UnlockClickListener, which reads unlocked and unlockTime to decide whether
 * onConfirmEdit runs.
 */
package emmo.diary.app.view.dialog

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.format.DateFormat
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import app.base.BeautyDialogView
import app.binding.NestedScrollButtonBinding
import emmo.diary.app.R
import app.reflect.ActivityNavigator
import app.util2.setClickAction
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class UnlockTimeDialog(context: Context, set: AttributeSet?) : BeautyDialogView<NestedScrollButtonBinding>(context, set) {
  lateinit var onConfirmEdit: () -> Unit
  var unlocked = false
  var unlockTime = 0L

  override fun setupContent() {
    setContentViewCornerRadius(0f)

    binding.button
        .setClickAction(UnlockClickListener(this@UnlockTimeDialog, 0))
    binding.titleText
        .setClickAction(UnlockClickListener(this@UnlockTimeDialog, 1))
  }

  fun showUnlockTime(unlockTime: Long) {
    this.unlockTime = unlockTime
    unlocked = System.currentTimeMillis() >= unlockTime

    // The title is enabled again on every call because a confirmed unlock disables it in
    // UnlockClickListener.
    binding.titleText
        .isEnabled = true
    binding.titleText
        .setText(
            if (unlocked) R.string.unlock_time_passed_title
            else R.string.unlock_time_will_unlock_title
        )

    binding.bodyText
        .text = context.run {
      if (unlocked) getString(R.string.unlock_time_passed_message)
      else {
        // Falls back to the default locale when the configuration's first locale is null.
        val locale = ActivityNavigator.localesOf(resources.configuration)[0]
            ?: Locale.getDefault()
        // The skeleton asks for year, short month, day, hour and minute; the locale decides their
        // order and separators.
        val dateTimeText = (DateFormat.getBestDateTimePattern(locale, "yyyyMMMdHm")
            .let { SimpleDateFormat(it, locale) }
            .format(Date(unlockTime)))
        val message = getString(R.string.unlock_time_locked_format, dateTimeText)
        SpannableString(message).apply {
          // Highlight the unlock date inside the message
          val start = message.indexOf(dateTimeText)
          // indexOf gives -1 when the message does not contain the date text exactly, and in that
          // case the message stays unhighlighted.
          if (start >= 0) {
            setSpan(
                ForegroundColorSpan(0xFFFF4141.toInt()),
                start,
                start + dateTimeText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
          }
        }
      }
    }

    show()
  }

  companion object {
    const val DEFAULT_VALUE = 0
  }
}
