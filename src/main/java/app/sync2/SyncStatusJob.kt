package app.sync2

import app.net.result.PalEmailDetailResponse
import emmo.diary.app.network.Ok

suspend fun MembershipViewModel.syncStatus(deviceId: String) {
    val result = networkCallback.runRequest(deviceId)
    stateHolder.handle(result, SwitchFunction(0))
    if (result is Ok<*>) {
        val status = result.data as PalEmailDetailResponse
        // A blank email leaves the current membership value unchanged.
        if (!status.item.email.isBlank()) {
            _membership.value = status.item
        }
    }
}
