package app.membership

import android.content.Context
import android.content.Intent
import emmo.diary.app.activity.setting.VipActivity

/** Sends a user who picked a members-only item to the membership screen. */
object VipPrompt {
    fun show(context: Context) {
        context.startActivity(Intent(context, VipActivity::class.java))
    }
}
