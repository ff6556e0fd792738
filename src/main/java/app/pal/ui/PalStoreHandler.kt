package app.pal.ui

import android.content.Intent
import androidx.lifecycle.Observer
import app.net.result.ActivityEntry
import app.net.result.PermissionMode
import app.net.result.Wallet
import emmo.diary.app.activity.pal.GemstoneActivity
import emmo.diary.app.activity.pal.GemstoneRecordActivity
import emmo.diary.app.activity.pal.PalStoreActivity

/**
 * Store screen callbacks: 0 opens the tapped activity for this world, 1 opens the gemstone shop,
 * 2 fills the activity carousel, 3 shows the wallet balances, 4 and 5 open the crystal and the
 * gemstone records.
 */
class PalStoreHandler(private val activity: PalStoreActivity, private val kind: Int) : (Any?) -> Unit, Observer<Any?> {
    override fun onChanged(value: Any?) = invoke(value)

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> (value as? ActivityEntry)?.let {
                ActivityLauncher.open(activity, it.name, it.pageUrl, it.activityId, activity.viewModel.query)
            }
            1 -> activity.startActivity(Intent(activity, GemstoneActivity::class.java))
            2 -> activity.bindingHolder.binding.carousel.setItems(value as List<*>? ?: emptyList<Any>())
            3 -> (value as? Wallet)?.let {
                activity.bindingHolder.binding.primaryText.text = it.crystal.toString()
                activity.bindingHolder.binding.secondaryText.text = it.gem.toString()
            }
            else -> activity.startActivity(
                Intent(activity, GemstoneRecordActivity::class.java)
                    .putExtra("type", (if (kind == 4) PermissionMode.CRYSTAL else PermissionMode.GEMSTONE).name)
            )
        }
    }
}
