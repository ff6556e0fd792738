package activityaction

import app.net.result.MemberProduct
import app.task.TaskRunner
import emmo.diary.app.activity.setting.VipActivity

/**
 * Store price lookup results; kind 0 puts the prices (a map from StorePriceRequest to
 * StoreDisplayPrice) on the VIP screen's [plans] on the main thread.
 */
class CreateWorldStatusMapper(
    private val kind: Int,
    private val activity: VipActivity,
    private val plans: List<MemberProduct>,
) : (Any?) -> Unit {
    override fun invoke(prices: Any?) {
        when (kind) {
            0 -> activity.runOnUiThread(TaskRunner(activity, prices, plans, 10))
            else -> throw IllegalStateException("no price mapper for kind $kind")
        }
    }
}
