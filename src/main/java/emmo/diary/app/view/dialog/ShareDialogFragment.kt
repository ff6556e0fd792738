/*
 * A DialogFragment that uses a ShareSheet view as its content and shows the sheet on each start.
 * onViewCreated fills the sheet's binding with the close icon, help text whose action annotations
 * become click spans, and TikTok and Instagram share buttons. Dismissing the sheet dismisses the
 * fragment. onDestroyView detaches the sheet and clears both references, so binding is only usable
 * between onCreateView and onDestroyView.
 */
package emmo.diary.app.view.dialog

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Annotation
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.binding.ToolbarBinding
import androidx.core.content.ContextCompat
import app.diary.ui.ActionClickSpan
import app.diary.ui.ActionDispatcher
import app.util2.CommonUtils
import emmo.diary.app.R

class ShareDialogFragment : androidx.fragment.app.DialogFragment() {
    private var sheet: ShareSheet? = null
    private var binding: ToolbarBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ShareSheet(requireActivity(), null).also { view ->
        sheet = view
        // Kept so that onViewCreated can fill the sheet's views.
        binding = view.binding
        view.setOnDismissListener {
            // dismissAllowingStateLoss avoids the IllegalStateException that dismiss throws once
            // the activity state has been saved.
            dismissAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        sheet?.let { view ->
            view.setOnDismissListener(null)
            view.callback.remove()
            view.clearAnimation()
            (view.parent as? ViewGroup)?.removeView(view)
        }
        sheet = null
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        sheet?.let { view ->
            view.callback?.let { callback ->
                callback.remove()
                // Removing the callback first keeps it registered only once across repeated
                // resumes. Adding it again also makes it the most recently added callback, which
                // the dispatcher checks first.
                requireActivity().onBackPressedDispatcher.addCallback(callback)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the sheet is shown again after the fragment returns from being
        // stopped.
        sheet?.show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // binding is set in onCreateView, which runs just before this method; it is null only
        // after onDestroyView.
        val currentBinding = binding ?: throw IllegalArgumentException("Required value was null.")
        CommonUtils.setClickAction(currentBinding.closeIcon) {
            dismiss()
        }
        currentBinding.closeIcon.setColorFilter(ContextCompat.getColor(requireContext(), R.color.mid_gray))
        val text = SpannableString(resources.getText(R.string.instagram_sharing_link_help_text))
        // Every "action" annotation in the help text becomes a clickable span.
        text.getSpans(0, text.length, Annotation::class.java).forEach { annotation ->
            if (annotation.key == "action") {
                text.setSpan(
                    ActionClickSpan(3, annotation, this),
                    text.getSpanStart(annotation),
                    text.getSpanEnd(annotation),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
            }
        }
        currentBinding.helpText.setText(text)
        // LinkMovementMethod routes taps on the text to its click spans.
        currentBinding.helpText.setMovementMethod(LinkMovementMethod.getInstance())
        // A highlight color of 0 is transparent, so tapping a link draws no highlight.
        currentBinding.helpText.setHighlightColor(0)
        setupShareButton(
            currentBinding.tiktokButton,
            "TikTok",
            "com.zhiliaoapp.musically",
            Color.rgb(18, 18, 18),
        )
        setupShareButton(
            currentBinding.instagramButton,
            "Instagram",
            "com.instagram.android",
            Color.rgb(255, 36, 79),
        )
    }

    private fun setupShareButton(button: Button, name: String, packageName: String, color: Int) {
        button.text = getString(R.string.share_via, name)
        button.backgroundTintList = ColorStateList.valueOf(color)
        button.background = GradientDrawable().apply {
            setColor(color)
            // 28 dp in pixels, so a density of 3 gives 84 px.
            cornerRadius = 28f * resources.displayMetrics.density
        }
        // Each click builds a new ActionDispatcher with the target package, display name and the
        // value 17, and then calls it with the clicked view.
        CommonUtils.setClickAction(button) { ActionDispatcher(this, packageName, name, 17)(it) }
    }
}
