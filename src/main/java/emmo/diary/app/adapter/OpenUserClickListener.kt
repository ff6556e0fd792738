/*
 * A click function that opens WorldUserActivity for the item's author, passing userId under the
 * "user_id" bundle key and starting the screen from host.context. A null userId makes the click do
 * nothing. Both kind branches run the same steps, so 0 and every other value behave alike.
 */
package emmo.diary.app.adapter

import android.os.Bundle
import android.view.View
import emmo.diary.app.activity.world.WorldUserActivity
import app.reflect.ActivityNavigator
import app.diary.net2.NetDiaryItem

class OpenUserClickListener(
    private val user: NetDiaryItem,
    private val host: DiaryItemAdapter2,
    private val kind: Int
) : (View) -> Unit {

    override fun invoke(v: View) {
        when (kind) {
            DEFAULT_TYPE -> {
                val userId = user.userId ?: return
                val bundle = Bundle()
                bundle.putString("user_id", userId)
                ActivityNavigator.start(host.context, WorldUserActivity::class.java, bundle)
            }
            else -> {
                val userId = user.userId ?: return
                val bundle = Bundle()
                bundle.putString("user_id", userId)
                ActivityNavigator.start(host.context, WorldUserActivity::class.java, bundle)
            }
        }
    }

    companion object {
        private const val DEFAULT_TYPE = 0
    }
}
