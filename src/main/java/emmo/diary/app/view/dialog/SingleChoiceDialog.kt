/*
 * A two-option sorting dialog. setupContent builds one row per option (ascending at index 0,
 * descending at index 1) plus a cancel label. show() sets the title from titleRes and marks the
 * row at selectedIndex before displaying. Rows are built once, but their marks are recomputed on
 * every show.
 */
package emmo.diary.app.view.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import app.diary.ui.MultiActionClickListener
import app.base.BeautyDialogView
import app.binding.ConstraintDetailBinding
import app.binding.FrameTextBinding3
import androidx.core.content.ContextCompat
import emmo.diary.app.R

class SingleChoiceDialog(
    context: Context,
    val selectedIndex: Int,
    @StringRes val titleRes: Int,
    val onSelect: (Int) -> Unit
) : BeautyDialogView<ConstraintDetailBinding>(context, null) {

  override fun setupContent() {
    binding.relativeLayout
        .visibility = View.GONE
    binding.secondText
        .setText(R.string.cancel)
    // This title is replaced by titleRes each time show() runs.
    binding.firstText
        .run {
          visibility = View.VISIBLE
          setText(R.string.emmo_single_choice_sorting_method)
        }

    for ((index, rankTitle) in listOf(R.string.emmo_single_choice_ranking_asc, R.string.emmo_single_choice_ranking_desc)
        .withIndex()) {
      // The row is inflated without attaching and then added explicitly below. Each row's click
      // goes to a MultiActionClickListener with its index and the value 6.
      val column = FrameTextBinding3.inflate(LayoutInflater.from(context), binding.linearLayout, false)
          .apply { text.setText(rankTitle) }
          .also {
            val clickListener =
                MultiActionClickListener(this@SingleChoiceDialog, index, 6)
            it.root
                .setOnClickListener(
                    clickListener
                )
          }

      binding.linearLayout
          .addView(column.root)
    }
  }

  override fun show() {
    binding.firstText
        .setText(titleRes)

    for (i in 0 until binding.linearLayout.childCount) {
      // bind() re-reads the rows already added, so their order must match the option indices. A
      // selectedIndex outside 0..1 leaves every row unmarked.
      FrameTextBinding3.bind(binding.linearLayout.getChildAt(i))
          .apply {
            image.visibility = if (i == selectedIndex) View.VISIBLE else View.GONE
          }
          .container
          .background = if (i == selectedIndex) ContextCompat.getDrawable(
          context,
          R.drawable.input_color_verification_code_background
      ) else null
    }
    super.show()
  }

  companion object {
    const val DEFAULT_VALUE = 0
  }
}
