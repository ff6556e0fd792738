package event

import app.diary.media.AppEvent
import app.diary.media.UpdateUserInfo
import app.diary.media.WorldProductionPublished
import app.sync2.FeatureViewModel
import app.world.ProfileFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Screen reactions to the app's event stream. Kind 19: the profile loads its user again when that
 * user's info was edited or the user published something new.
 */
class EventCollector(private val target: Any, private val kind: Int) : FlowCollector<AppEvent> {
    override suspend fun emit(value: AppEvent) {
        val fragment = target as ProfileFragment
        val userId = when (value) {
            is UpdateUserInfo -> value.user.userId
            is WorldProductionPublished -> value.userId
            else -> return
        }
        if (fragment.view != null && userId == fragment.userId) FeatureViewModel.triggerRefresh(fragment.viewModel)
    }
}
