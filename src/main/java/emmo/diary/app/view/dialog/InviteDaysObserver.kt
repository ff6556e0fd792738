package emmo.diary.app.view.dialog

import androidx.lifecycle.Observer

/** Redraws the invite text of [owner] whenever the configured invite days change; [kind] names the dialog type. */
internal class InviteDaysObserver(private val owner: Any, private val kind: Int) : Observer<Long> {
    override fun onChanged(value: Long) {
        when (kind) {
            1 -> (owner as InviteDialog).updateDaysText()
            else -> (owner as RedeemCodeDialog3).updateDescription()
        }
    }
}
