/*
 * Suspends for 1200 ms, then empties the detail activity's content list by submitting null to its
 * adapter.
 */
package app.world.flower

import emmo.diary.app.activity.world.DiaryDetailActivity
import kotlinx.coroutines.delay

class DiaryDetailRefreshCoroutine(private val activity: DiaryDetailActivity) {
    suspend fun invoke() {
        delay(1200)

        activity.contentAdapter.submitList(null)

    }
}
