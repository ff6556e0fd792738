/*
 * Invite dialog showing how many days an invite unlocks, the user's code, the number of invites
 * and six avatar slots. Clicks go through InviteDialogClickHandler to the nullable callbacks the
 * host assigns. While attached, it observes AppConfig.inviteDays and redraws through
 * updateInviteUi, then asks AppConfig to fetch; the observer is removed on detach. inviteCode and
 * inviteCount are plain fields, so changing them shows nothing until updateInviteUi runs again.
 */
package emmo.diary.app.view.dialog

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.base.BeautyDialogView
import app.binding.ActionItemBinding
import app.diary.media.AppConfig
import app.util2.setClickAction
import coil.load
import emmo.diary.app.R

class InviteView(
    context: Context
) : BeautyDialogView<ActionItemBinding>(context, null) {
    companion object {
        /**
         * Six entries, one for each avatar view in updateInviteUi, are indexed by slot position.
         */
        val ICON_IDS = listOf(
            R.drawable.avatar_a,
            R.drawable.avatar_a,
            R.drawable.avatar_a,
            R.drawable.avatar_a,
            R.drawable.avatar_a,
            R.drawable.avatar_a,
        )
    }

    var inviteCount = 0

    /**
     * Kept in a field so that the same instance can be removed on detach. The emitted value is
     * ignored because updateInviteUi reads inviteDays itself.
     */
    private val changeListener = Observer<Long> {
        updateInviteUi()
    }

    var inviteCode = ""

    var onInvite: (() -> Unit)? = null
    var onViewRecords: (() -> Unit)? = null
    var onCopyCode: ((String) -> Unit)? = null

    init {
        setupContent()
    }

    override fun setupContent() {
        with(binding) {
            contentLayout.setClickAction(InviteDialogClickHandler(this@InviteView, 0))
            actionButton.setClickAction(InviteDialogClickHandler(this@InviteView, 1))
            text4.setClickAction(InviteDialogClickHandler(this@InviteView, 2))
            icon1.setClickAction(InviteDialogClickHandler(this@InviteView, 3))
        }
    }

    fun updateInviteUi() {
        binding.apply {
            // Uses 30 days until inviteDays holds a value, for example before the first fetch
            // completes.
            val inviteDays = AppConfig.inviteDays.value ?: 30L
            val highlight = inviteDays.toString()
            val text = context.getString(R.string.invite_unlock_feature, highlight)
            val spannable = SpannableString(text)
            // Looks for the placeholder in the unformatted template. The number then starts at
            // that same index in the formatted text. For example, "Unlock for %1$s days" gives
            // index 11, so "30" is coloured from 11 to 13. With no placeholder the index is -1 and
            // no colour is applied.
            val highlightIndex = context.getString(R.string.invite_unlock_feature).indexOf("%1\$s")
            if (highlightIndex >= 0) {
                val start = highlightIndex
                val end = start + highlight.length
                spannable.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.accent_dark)),
                    start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            text1.text = spannable
            text2.text = inviteCode
            text3.text = context.getString(R.string.invited_count_fmt, inviteCount)
            // Only the first inviteCount slots get an avatar; the rest show a gradient circle.
            // With inviteCount 2, icon2 and icon3 get avatars and icon4 to icon7 get circles. Any
            // count of six or more fills all six slots.
            listOf(icon2, icon3, icon4, icon5, icon6, icon7).forEachIndexed { index, view ->
                if (index < inviteCount) {
                    val iconId = if (index in ICON_IDS.indices) ICON_IDS[index]
                    else R.drawable.avatar_a
                    view.load(iconId)
                } else {
                    val iconId = R.drawable.gradient_circle
                    view.load(iconId)
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        with(AppConfig.inviteDays) {
            observeForever(changeListener)
        }
        // The fetch starts after the observer is registered, so the fetched value reaches
        // changeListener.
        AppConfig.fetch(false)
    }

    override fun onDetachedFromWindow() {
        with(AppConfig.inviteDays) {
            removeObserver(changeListener)
        }
        super.onDetachedFromWindow()
    }
}
