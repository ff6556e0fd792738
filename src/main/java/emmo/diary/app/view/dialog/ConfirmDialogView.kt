/*
 * Builds a two-button confirmation dialog in which text1 is the left button, text2 the right
 * button, text3 the body and text4 the title. Taps go through DialogButtonClickListener with index
 * 0 or 1, which runs onLeftClick or onRightClick and then dismisses the dialog if autoDismiss is
 * set. The title, body and left-button setters hide their view when given empty text.
 */
package emmo.diary.app.view.dialog

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import app.base.BeautyDialogView
import app.binding.ThemeTextBinding
import app.util2.CommonUtils
import emmo.diary.app.R

/**
 * Simple confirmation dialog.
 */
class ConfirmDialogView(context: Context) : BeautyDialogView<ThemeTextBinding>(context, null) {
  var onLeftClick: (() -> Unit)? = null
  var onRightClick: (() -> Unit)? = null
  /**
   * When false, both buttons still run their callback, but the dialog stays open until it is
   * dismissed some other way.
   */
  var autoDismiss = true

  init {
    // Click wiring happens here because only the context is passed, so the layout is ready once
    // the binding exists.
    setupContent()
  }

  override fun setupContent() =
      with(binding) {
        CommonUtils.setClickAction(text1, DialogButtonClickListener(this@ConfirmDialogView, 0))
        CommonUtils.setClickAction(text2, DialogButtonClickListener(this@ConfirmDialogView, 1))
      }

  /** Sets the right button's action; its result is ignored. */
  @JvmName("setOnRightClickAction")
  fun setOnRightClick(action: () -> Any?) {
    onRightClick = { action() }
  }

  fun setContent(text: String) {
    binding.text3.setText(text)
    binding.text3.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
  }

  fun setLeftButtonText(text: String) {
    binding.text1.setText(text)
    binding.text1.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
    // This 6dp gap before the right button is 18px at density 3. It drops to 0 when the left
    // button is hidden, so the right button is not left indented.
    val spacingPx = (6 * resources.displayMetrics.density).toInt()
    binding.text2.layoutParams = (binding.text2.layoutParams as LinearLayout.LayoutParams).apply { marginStart = if (text.isEmpty()) 0 else spacingPx }
  }

  fun setRightButtonText(text: String) {
    binding.text2.setText(text)
  }

  fun setTitle(text: String) {
    binding.text4.setText(text)
    binding.text4.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
  }

  /** While a request started from the left button runs, that button reads "loading". */
  fun showLoading() {
    binding.text1.setText(R.string.text_action_loading)
  }
}
