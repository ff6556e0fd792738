package emmo.diary.app.activity.setting

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.Gravity
import emmo.diary.app.R
import emmo.diary.app.view.dialog.MessageDialog

/** "rrggbb" as an opaque colour. */
fun rgb(hex: String): Int = Color.parseColor("#$hex")

/**
 * Shows a message dialog with cancel / confirm buttons; either button closes it after its callback.
 * [tip] goes on its own line under [subtitle]; [bgRes] backs the message, [picRes] sits above the
 * title, [tintColor] tints the confirm button, [frameColor] fills the card; without
 * [supportCustomTheme] the card stays white.
 */
fun Activity.showListenerDialog(
    title: String,
    subtitle: String,
    gravity: Int = Gravity.CENTER,
    frameColor: Int? = null,
    bgRes: Int = 0,
    picRes: Int = 0,
    tintColor: Int? = null,
    supportCustomTheme: Boolean = true,
    tip: String? = null,
    confirmText: String? = null,
    onCancel: (() -> Unit)? = null,
    onConfirm: (() -> Unit)? = null,
): MessageDialog {
    val dialog = MessageDialog(this)
    dialog.setTitle(title)
    dialog.setContent(listOfNotNull(subtitle.takeIf { it.isNotEmpty() }, tip).joinToString("\n"))
    dialog.centered = gravity == Gravity.CENTER
    dialog.setLeftButtonText(getString(R.string.cancel))
    dialog.setRightButtonText(confirmText ?: getString(R.string.confirm))
    dialog.setAutoDismiss(true)
    dialog.onLeftClick = onCancel
    dialog.onRightClick = onConfirm
    val binding = dialog.binding
    if (bgRes != 0) binding.subtitleText.setBackgroundResource(bgRes)
    if (picRes != 0) binding.titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, picRes, 0, 0)
    tintColor?.let { binding.countText.backgroundTintList = ColorStateList.valueOf(it) }
    if (frameColor != null) dialog.setContentColor(frameColor, true)
    else if (!supportCustomTheme) dialog.setContentColor(Color.WHITE, true)
    dialog.show()
    return dialog
}

/** The screen's loading dialog, with [title] and [text] (e.g. "3/10") under the spinner. */
fun app.base.BaseActivity<*, *>.loadingProgressDialog(title: String, text: String) {
    showLoading()
    loadingDialog?.setMessage("$title\n$text")
}
