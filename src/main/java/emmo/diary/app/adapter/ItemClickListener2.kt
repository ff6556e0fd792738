/*
 * A click function that passes its DailyTaskModel to owner.listener; kind 0 and every other kind
 * take this same path.
 */
package emmo.diary.app.adapter

import android.view.View
import app.net.result.DailyTaskModel

class ItemClickListener2(
    private val owner: CardListAdapter,
    private val item: DailyTaskModel,
    private val kind: Int
) : (View) -> Unit {

    override fun invoke(v: View) {
        when (kind) {
            DEFAULT_TYPE -> owner.listener(item)
            else -> owner.listener(item)
        }
    }

    companion object {
        private const val DEFAULT_TYPE = 0
    }
}
