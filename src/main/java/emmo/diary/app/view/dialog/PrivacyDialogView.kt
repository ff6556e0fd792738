/*
 * Shows the privacy notice that the user answers with one of two buttons: secondText goes to
 * PrivacyClickListener action 0 and firstText to action 1. Both reach the host through
 * privacyListener. Text marked with an agreement annotation in the string resource becomes
 * clickable.
 */
package emmo.diary.app.view.dialog

import android.content.Context
import android.text.Annotation
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import app.base.BeautyDialogView
import app.binding.ThreeTextLinearAltBinding
import emmo.diary.app.R
import app.diary.ui.ActionClickSpan
import app.util2.CommonUtils

class PrivacyDialogView(context: Context, attrs: AttributeSet?) :
    BeautyDialogView<ThreeTextLinearAltBinding>(context, attrs) {

    var privacyListener: PrivacyListener? = null

    override fun setupContent() {
        canBack = false
        dimDismiss = false
        // The radius is 11dp in pixels, e.g. 33px at density 3.
        setContentViewCornerRadius(context.resources.displayMetrics.density * 11f)
        // getText keeps the resource's Annotation spans, which the loop below reads.
        val text = context.getText(R.string.privacy_dialog_text) as Spanned
        val builder = SpannableString(text)
        // Only annotations with the key agreement get an ActionClickSpan over the same range; all
        // other annotated text stays plain.
        text.getSpans(0, text.length, Annotation::class.java).forEach { span ->
            if (span.key == "agreement") {
                builder.setSpan(
                    ActionClickSpan(2, this, span),
                    text.getSpanStart(span),
                    text.getSpanEnd(span),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
            }
        }
        binding.thirdText.text = builder
        // Without LinkMovementMethod the click spans receive no taps.
        binding.thirdText.movementMethod = LinkMovementMethod.getInstance()
        CommonUtils.setClickAction(binding.secondText, PrivacyClickListener(this, 0))
        CommonUtils.setClickAction(binding.firstText, PrivacyClickListener(this, 1))
    }

    fun setOnPrivacyListener(listener: PrivacyListener) {
        privacyListener = listener
    }

    private companion object {
        const val defaultCode = 0
    }
}
