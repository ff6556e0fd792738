package app.sync2

import app.compat2.MultiInterfaceAdapter
import app.pal.ui.fetchRequestCoroutine
import app.diary.media.UserSessionManager
import app.AppBootstrap
import emmo.diary.app.network.BizError
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.Ok
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

suspend fun CoroutineScope.checkFeatureJob(
    gatewayId: String,
    viewModel: DiaryViewModel2,
) {
    val adapter = MultiInterfaceAdapter(::fetchRequestCoroutine)
    val result = adapter.fetchAndCachePalWorld()
    // Checked after the fetch, so a result is dropped if the scope was cancelled or the user
    // changed while fetching. The flag defaults to enabled.
    val shouldPublish = isActive && AppBootstrap.getBoolean("EMMO.palFeature.isEnabled", true) && UserSessionManager.isLoggedIn() && UserSessionManager.getCurrentUser().userId == gatewayId
    if (!shouldPublish) return
    viewModel.resultLiveData.value = when (result) {
        is Ok -> result.data.takeIf { it != null && it.id.isNotBlank() && !it.skin.imageURL.isNullOrBlank() }
        is ExceptionResult, is BizError -> null
    }
}
