package activityaction

import android.content.Intent
import android.view.View
import app.net.result.MemberProduct
import app.task.TaskRunner
import emmo.diary.app.activity.setting.VipActivity
import emmo.diary.app.activity.setting.warehouse.StickerViewerActivity
import emmo.diary.app.activity.world.EmmoDetailActivity
import emmo.diary.app.entity.db.Emj

/**
 * Callbacks chosen by [kind]: 0 puts store prices (a map from StorePriceRequest to
 * StoreDisplayPrice) on the VIP screen's plans ([arg]) on the main thread. Sticker viewer: 1 gets the sticker's pack list and shows the stored
 * version of [arg] (the screen closes once the sticker is gone); 2 is the tap on the source work
 * ([arg] is its id) and opens it.
 */
class CreateWorldStatusMapper(val kind: Int, val target: Any?, val arg: Any?) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val activity = target as VipActivity
                @Suppress("UNCHECKED_CAST")
                activity.runOnUiThread(TaskRunner(activity, value, arg as List<MemberProduct>, 10))
            }
            1 -> {
                val activity = target as StickerViewerActivity
                val shown = arg as Emj
                val current = (value as List<*>?)?.firstOrNull { (it as? Emj)?.id == shown.id } as Emj?
                if (current == null) {
                    if (value != null && !activity.isFinishing) activity.finish()
                } else {
                    activity.bindSticker(current)
                }
            }
            2 -> {
                value as View
                val activity = target as StickerViewerActivity
                activity.startActivity(Intent(activity, EmmoDetailActivity::class.java).putExtra("emmo_id", arg as String))
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
