/*
 * Slide-up reply box that checks the typed text, hands it to replyListener along with an
 * ActionCallback, and locks input until the matching result arrives. sendCounter tags each send.
 * onSendFinished drops results whose counter no longer matches, and dismiss bumps the counter so
 * late results for a closed dialog are ignored. The hint comes either from hintResId or from a
 * format string holding the target user's name.
 */
package emmo.diary.app.view.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import app.base.BeautyDialogInsetView
import app.binding.DiaryEditorBinding3
import app.callback.DefaultResultProvider
import app.util.ArrayUtils
import androidx.core.content.ContextCompat
import app.diary.ui.BlendMode
import app.draw.ActionCallback
import app.reflect.ActivityNavigator
import app.util2.AppUtils
import app.util2.CommonUtils
import emmo.diary.app.R

class ReplyDialog(context: Context, attrs: AttributeSet) : BeautyDialogInsetView<DiaryEditorBinding3>(context, attrs) {
    companion object {
        const val DEFAULT_INDEX = 0
        @JvmStatic
        fun onSendFinished(counter: Int, dialog: ReplyDialog, success: Boolean) {
            // Example: send 3 is in flight and the user dismisses, so the counter becomes 4; a
            // later result tagged 3 is dropped.
            if (counter != dialog.sendCounter || !dialog.sending) return
            dialog.setSending(false)
            // On failure the dialog stays open with the text intact so the user can retry.
            if (success) dialog.dismiss()
        }
        @JvmStatic
        fun onSendClick(dialog: ReplyDialog, binding: DiaryEditorBinding3, it: View) {
            if (dialog.sending) return
            val text = binding.editText.text.toString().trim()
            // Whitespace-only input trims to empty and shows the current hint resource as a toast.
            if (TextUtils.isEmpty(text)) {
                ArrayUtils.showToast(dialog.context, dialog.hintResId)
                return
            }
            // With no listener set, nothing is sent and sending stays false.
            val listener = dialog.replyListener ?: return
            // The counter is pre-incremented, so the value passed on equals the stored one until
            // another send or a dismiss.
            val counter = ++dialog.sendCounter
            dialog.setSending(true)
            listener.invoke(text, ActionCallback(counter, dialog))
        }
    }
    var sendCounter: Int = 0
    var replyListener: Function2<String, ActionCallback, Unit>? = null
    private var sending: Boolean = false
    private var targetUserName: String = ""
    /**
     * The default hint also serves as the empty-text toast, and it is used whenever no target name
     * is set.
     */
    private var hintResId: Int = R.string.reply_hint_id
    init {
        setHideNavigationBarPaddingWhenImeVisible(true)
        setupContent()
    }
    /**
     * The send button and editor are locked together, so no second send can start while one is
     * pending.
     */
    private fun setSending(sending: Boolean) {
        this.sending = sending
        getBinding().messageText.isEnabled = !sending
        getBinding().messageText.alpha = if (sending) 0.5f else 1.0f
        getBinding().editText.isEnabled = !sending
    }
    override fun dismiss() {
        // Invalidates any in-flight send before unlocking the input.
        sendCounter++
        setSending(false)
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(getBinding().editText.windowToken, 0)
        val anim = AnimationUtils.loadAnimation(context, R.anim.dialog_slide_out_bottom)
        getBinding().rootLayout.startAnimation(anim)
        // Clears the text so the next show starts empty.
        getBinding().editText.setText("")
        super.dismiss()
    }
    override fun setupContent() {
        val binding = getBinding()
        setShowDefaultAnim(false)
        setDimColor(Color.parseColor("#66000000"))
        setKeyboardPadding(0f)
        binding.contentLayout.setTag(R.id.theme_background, ContextCompat.getColor(context, R.color.reply_color))
        val editTextColor = ContextCompat.getColor(context, R.color.reply_edit_text_color)
        binding.editText.setTag(R.id.theme_background, editTextColor)
        val bg = GradientDrawable()
        bg.cornerRadius = 10.0f * resources.displayMetrics.density
        bg.setColor(Color.TRANSPARENT)
        binding.editText.setBackground(bg)
        AppUtils.tintBackgroundColor(binding.editText, ActivityNavigator.resolveTint(BlendMode.DARKEN))
        CommonUtils.setClickAction(binding.messageText) { ViewClickAction(1, this, binding).invoke(it) }
        CommonUtils.setClickAction(binding.contentLayout, DefaultResultProvider(29))
    }
    override fun show() {
        // The tint is reapplied on every show, using whatever resolveTint returns at that moment.
        AppUtils.tintBackgroundColor(getBinding().editText, ActivityNavigator.resolveTint(BlendMode.DARKEN))
        super.show()
        val anim = AnimationUtils.loadAnimation(context, R.anim.dialog_slide_in_bottom)
        getBinding().rootLayout.startAnimation(anim)
        // Runs FocusInputRunnable 100 ms after the slide-in starts.
        getBinding().editText.postDelayed(FocusInputRunnable(this, 1), 100L)
    }
    fun setContentHint(resId: Int) {
        hintResId = resId
        // refresh hint
        setTargetUserName(targetUserName)
    }
    fun setOnSendReplyListener(listener: ReplyListener) {
        // Both setters write the same field, so the last one called wins.
        replyListener = ReplySubmitAction(listener)
    }
    fun setOnSendReplyResultListener(listener: Function2<String, ActionCallback, Unit>) {
        replyListener = listener
    }
    fun setTargetUserName(name: String) {
        targetUserName = name
        // An empty name falls back to hintResId.
        if (name.length > 0) {
            getBinding().editText.setHint(context.getString(R.string.reply_hint_2, targetUserName))
        } else {
            getBinding().editText.setHint(hintResId)
        }
    }
}
