/*
 * A dialog that shows the invite day count from AppConfig.inviteDays and has close and invite
 * buttons. While it is attached, it registers subscriptionListener on inviteDays and starts an
 * AppConfig fetch, and it removes the listener on detach.
 */
package emmo.diary.app.view.dialog

import android.content.Context
import app.base.BeautyDialogView
import app.binding.ButtonItemBinding
import app.diary.media.AppConfig
import app.util2.CommonUtils
import emmo.diary.app.R

class InviteDialog(context: Context) : BeautyDialogView<ButtonItemBinding>(context, null) {

    var onInvite: (() -> Unit)? = null
    private val subscriptionListener = InviteDaysObserver(this, 1)

    override fun setupContent() {
        updateDaysText()
        CommonUtils.setClickAction(binding.closeButton, InviteClickHandler(this, 0))
        CommonUtils.setClickAction(binding.inviteButton, InviteClickHandler(this, 1))
    }

    fun updateDaysText() {
        // Uses 30 while inviteDays has no value yet, for example before the first fetch has
        // delivered one.
        val days = AppConfig.inviteDays.value ?: 30L
        binding.bodyText.text = context.getString(R.string.text_share_invite_body, days.toString())
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        AppConfig.inviteDays.observeForever(subscriptionListener)
        AppConfig.fetch(false)
    }

    override fun onDetachedFromWindow() {
        // Observers added with observeForever are not tied to a lifecycle, so this removal must
        // pair with the registration in onAttachedToWindow.
        AppConfig.inviteDays.removeObserver(subscriptionListener)
        super.onDetachedFromWindow()
    }

    companion object {
        const val defaultValue = 0
    }
}
