package app.sync2

import app.net.result.PalEmailDetailResponse
import emmo.diary.app.network.Ok

/**
 * Runs the membership request for deviceId, passes the result to stateHolder, and on Ok stores the
 * returned item as the membership value.
 */
suspend fun MembershipViewModel.syncStatus(deviceId: String) {
    val result = requestRunner.runRequest(deviceId)
    stateHolder.handleResponse(result) { SwitchFunction(0)(it) as Boolean }
    if (result is Ok<*>) {
        val status = result.data as PalEmailDetailResponse
        // A blank content leaves the current membership value unchanged.
        if (!status.item.content.isBlank()) {
            mutableMembership.value = status.item
        }
    }
}
