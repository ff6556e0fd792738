/*
 * Shows one year at a time as a grid of twelve month cells with counts from MonthIndex, lets the
 * user step through the years in index.years, and sends the picked month to onSelect before
 * dismissing. Months are encoded as year * 12 + zero-based month; selected, the index lookups and
 * onSelect all use this form. Each change of displayedYear is followed by refresh(), which
 * rebuilds the header and the grid.
 */
package emmo.diary.app.view.dialog

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.util.TypedValue.COMPLEX_UNIT_DIP
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.diary.ui.CallbackAdapter
import app.AppBootstrap
import app.base.BeautyDialogView
import app.binding.ScrollImageBinding
import androidx.core.content.ContextCompat
import emmo.diary.app.R
import emmo.diary.app.view.EmmoTextView
import app.reflect.ActivityNavigator
import app.sync2.MonthIndex
import units.uTo
import app.util2.setClickAction
import java.text.SimpleDateFormat
import java.util.Calendar

class MonthPickerDialog(
    context: Context,
    val index: MonthIndex,
    val selected: Int,
    val onSelect: CallbackAdapter
) : BeautyDialogView<ScrollImageBinding>(context, null) {

  val monthFormat: SimpleDateFormat

  var displayedYear: Int
  var changed = false

  init {
    // The year is the selected month's key divided by 12 (a key of 12 * Y + 4 gives Y). When
    // selected has no item, the last entry of index.years is shown instead.
    displayedYear = index.itemAt(selected)
        ?.run { key / 12 }
        ?: index.years.last()

    // Month names follow the first locale of the current configuration. monthFormat must be set
    // before the refresh() call below, which formats every cell's name with it.
    val locale = ActivityNavigator.localesOf(resources.configuration)[0]
    monthFormat = SimpleDateFormat("MMM", locale)

    refresh()
  }

  override val supportsRtlLayout: Boolean
    get() = true

  override fun setupContent() {
    setContentViewCornerRadius(
        TypedValue.applyDimension(COMPLEX_UNIT_DIP, 28f, AppBootstrap.application.resources.displayMetrics)
    )
    // The height is min(264, max(screen height - 220, 66)) in converted dip units. 264 is four
    // 66-unit rows, and 66 keeps at least one row visible. For example, if the conversions give
    // 792, 660 and 198 px, a 1920 px screen gets 792, while a 700 px screen gets 198 because 40 is
    // raised to the floor.
    binding.scrollView.layoutParams.height = (
        264f.uTo(COMPLEX_UNIT_DIP).toInt()
            .coerceAtMost(
                (resources.displayMetrics.heightPixels - 220f.uTo(COMPLEX_UNIT_DIP).toInt())
                    .coerceAtLeast(66f.uTo(COMPLEX_UNIT_DIP).toInt())
            )
        )

    binding.avatarImage
        .setClickAction(MonthCellView(this, 0))
    binding.rightIcon
        .setClickAction(MonthCellView(this, 1))
    binding.leftIcon
        .setClickAction(MonthCellView(this, 2))
    binding.messageText
        .setClickAction(MonthCellView(this, 3))
  }

  /** Shows [year]'s months. */
  fun toPage(year: Int) {
    displayedYear = year
    refresh()
  }

  /**
   * This moves by delta positions in index.years rather than by delta calendar years, so gaps
   * between stored years are skipped. Past either end, getOrNull gives null and nothing changes.
   * If displayedYear is not in the list, indexOf gives -1, so a delta of 1 lands on the first
   * year.
   */
  fun shiftMonth(delta: Int) {
    val year = index.years.getOrNull(index.years.indexOf(displayedYear) + delta)
    if (year != null) {
      displayedYear = year
      refresh()
    }
  }

  fun refresh() {
    binding.messageText
        .text = "$displayedYear"
    // The right icon is disabled on the first year of index.years and the left icon on the last,
    // each faded to 0.25 opacity.
    for ((icon, enable) in listOf(
        binding.rightIcon
            .to(displayedYear != index.years.first()),
        binding.leftIcon
            .to(displayedYear != index.years.last())
    )) {
      icon.isEnabled = enable
      icon.alpha = if (enable) 1.0f else 0.25f
    }

    binding.listLayout
        .removeAllViews()

    for (i in 0..3) {
      val column = LinearLayout(context)
      binding.listLayout
          .addView(
              column,
              LinearLayout.LayoutParams(
                  ViewGroup.LayoutParams.MATCH_PARENT,
                  66f.uTo(COMPLEX_UNIT_DIP).toInt()
              )
          )

      for (j in 0..2) { // 每行显示 3 个月
        // The offset i * 3 + j runs 0..11 across the grid. Row 1, column 2 gives offset 5, which
        // Calendar reads as June of displayedYear because its months are zero-based.
        val month = displayedYear * 12 + i * 3 + j
        val logItem = index.itemAt(month)
        val timestamp = Calendar.getInstance()
            .apply {
              clear()
              set(month / 12, month.rem(12), 1)
            }
            .timeInMillis
        val monthItem = LinearLayout(context).apply {
          orientation = LinearLayout.VERTICAL
          gravity = Gravity.CENTER
          isEnabled = logItem != null
          isSelected = month == selected
          alpha = if (isEnabled) 1.0f else 0.25f
          // The spoken text is the year, the short month name, and either the no-logs text or the
          // day count, so screen readers get the state that the faded cell shows visually.
          contentDescription = "$displayedYear ${monthFormat.format(timestamp)}, " +
              context.run {
                if (logItem == null)
                  getString(R.string.no_logs)
                else
                  getString(R.string.month_day_count, logItem.count)
              }
        }
        monthItem.setClickAction {
          // Only months that hold diaries can be picked.
          if (logItem != null) {
            // The encoded month index, not a calendar month, is passed to onSelect.
            onSelect(month)
            dismiss()
          }
        }
        val nameText = EmmoTextView(context).apply {
          setText(monthFormat.format(timestamp))
          textSize = 16f
          gravity = Gravity.CENTER
          setPadding(12f.uTo(COMPLEX_UNIT_DIP).toInt(), 0, 12f.uTo(COMPLEX_UNIT_DIP).toInt(), 0)
          setFontWeight(600)
          setTextColor(ContextCompat.getColor(context, R.color.color_text))
        }
        val countText = EmmoTextView(context).apply {
          setText(logItem?.count?.toString() ?: " ")
          textSize = 11f
          gravity = Gravity.CENTER
          setTextColor(ContextCompat.getColor(context, R.color.color_text))
          alpha = 0.55f
        }
        monthItem.addView(
            FrameLayout(context).apply {
              addView(
                  nameText,
                  FrameLayout.LayoutParams(
                      ViewGroup.LayoutParams.WRAP_CONTENT,
                      ViewGroup.LayoutParams.WRAP_CONTENT,
                      Gravity.CENTER
                  )
              )
              // Only the selected month gets a 5-unit oval dot at the end side of its name, and
              // the dot is hidden from accessibility services.
              if (month == selected) {
                addView(
                    View(context).apply {
                      importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                      background =
                          GradientDrawable()
                              .apply {
                                shape = GradientDrawable.OVAL
                                setColor(ContextCompat.getColor(context, R.color.color_emmo_tip))
                              }
                    },
                    FrameLayout.LayoutParams(
                        5f.uTo(COMPLEX_UNIT_DIP).toInt(),
                        5f.uTo(COMPLEX_UNIT_DIP).toInt(),
                        Gravity.END or Gravity.CENTER_VERTICAL
                    ).apply {
                      marginEnd = 2f.uTo(COMPLEX_UNIT_DIP).toInt()
                    }
                )
              }
            },
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        monthItem.addView(
            countText,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        // Width 0 with weight 1 splits each row into three equal cells, and a height of -1
        // (MATCH_PARENT) fills the 66-unit row.
        column.addView(monthItem, LinearLayout.LayoutParams(0, -1, 1.0f).apply {
          3f.uTo(COMPLEX_UNIT_DIP).toInt().let { setMargins(it, it, it, it) }
        })
      }
    }
  }

  companion object {
    const val DEFAULT_VALUE = 0
  }
}
