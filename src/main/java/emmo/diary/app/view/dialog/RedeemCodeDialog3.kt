/*
 * A redeem-code dialog whose label shows the invite day count in teal, with a submit button and a
 * close image. Submit trims the entered text and passes it to onRedeem, or focuses the field again
 * when the text is empty. While attached, it observes AppConfig.inviteDays through
 * subscriptionListener and starts a fetch, and it removes the observer on detach.
 */
package emmo.diary.app.view.dialog

import android.app.Activity
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import app.base.BeautyDialogView
import app.binding.ButtonEditBinding
import androidx.core.content.ContextCompat
import app.diary.media.AppConfig
import app.util2.CommonUtils
import emmo.diary.app.R

class RedeemCodeDialog3(activity: Activity) : BeautyDialogView<ButtonEditBinding>(activity, null) {
    var onRedeem: ((String) -> Unit)? = null
    private val subscriptionListener = InviteDaysObserver(this, 2)

    override fun setupContent() {
        updateDescription()
        with(binding) {
            CommonUtils.setClickAction(button) {
                // Null text and whitespace-only text both become empty, so input of spaces only
                // just moves focus back to the field.
                val code = text.text?.toString()?.trim().orEmpty()
                if (code.isEmpty()) {
                    text.requestFocus()
                } else {
                    onRedeem?.invoke(code)
                }
            }
            CommonUtils.setClickAction(image) {
                dismiss()
            }
        }
    }

    fun updateDescription() {
        // Uses 30 while inviteDays has no value yet.
        val days = AppConfig.inviteDays.value ?: 30L
        val daysText = days.toString()
        val template = context.getString(R.string.invite_share_description_template, daysText)
        // Read with no arguments, so the placeholder is left in place and its position can be
        // found.
        val placeholder = context.getString(R.string.invite_share_description_template)
        // The day count is highlighted where the placeholder sits in the unformatted text.
        val highlightStart = placeholder.indexOf("%1\$s")
        val builder = SpannableString(template)
        builder.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.teal_700)),
            highlightStart,
            highlightStart + daysText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        binding.label.text = builder
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        AppConfig.inviteDays.observeForever(subscriptionListener)
        AppConfig.fetch(false)
    }

    override fun onDetachedFromWindow() {
        AppConfig.inviteDays.removeObserver(subscriptionListener)
        super.onDetachedFromWindow()
    }

    companion object {
        const val defaultValue = 0
    }
}
