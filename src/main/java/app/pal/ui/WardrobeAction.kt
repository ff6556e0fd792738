/*
 * Runs one wardrobe screen operation picked by action. Action 0 builds and returns a
 * NestedRowsAdapter, 1 closes the activity, 3 reloads the view model's data, and any other value
 * opens the gacha screen.
 */
package app.pal.ui

import app.diary.lambdas.MultiLambda
import app.reflect.ActivityNavigator
import app.sync2.CalendarViewModel3
import emmo.diary.app.activity.pal.PalGachaActivity
import emmo.diary.app.activity.pal.PalWardrobeActivity
import emmo.diary.app.adapter.NestedRowsAdapter

class WardrobeAction(
    val activity: PalWardrobeActivity,
    val action: Int,
) : () -> Any {
    override fun invoke(): Any {
        when (this.action) {
            0 -> return NestedRowsAdapter(MultiLambda(this.activity, 9))
            1 -> this.activity.finish()
            2 -> ActivityNavigator.startActivity(this.activity, PalGachaActivity::class.java, null)
            3 -> {
                val viewModel = this.activity.viewModel as CalendarViewModel3
                viewModel.loadData()
            }
            else -> ActivityNavigator.startActivity(this.activity, PalGachaActivity::class.java, null)
        }
        // Every action except 0 only has side effects, so callers get Unit back.
        return Unit
    }
}
