package activityaction

import emmo.diary.app.activity.setting.VipActivity

/** Main-thread step of the VIP screen; kind 0 reports a purchase restore result (Boolean). */
class VipUiTask(private val activity: VipActivity, private val value: Any?, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> VipActivityAction(activity, 4).invoke(value)
            else -> throw IllegalStateException("no VIP task for kind $kind")
        }
    }
}
