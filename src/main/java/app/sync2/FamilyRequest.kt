/*
 * Maps an action name to one of five apiService calls, runs it through executeApi, and wraps the
 * response code, message and data in a BaseEntity.
 */
package app.sync2

import app.content.BaseEntity
import app.diary.media.Session
import app.net.params.ActivityParams
import emmo.diary.app.R
import emmo.diary.app.network.NetworkResult
import kotlinx.serialization.json.JsonObject

suspend fun InviteRewardClient.familyRequest(action: String, req: ActivityParams, scope: Session): NetworkResult<*> {
        return executeApi {
            val resp = when (action) {
                "invitations" -> apiService.getActivityInvitations(req, scope)
                "detail" -> apiService.getActivityDetail(req, scope)
                "invite" -> apiService.inviteActivity(req, scope)
                "signIn" -> apiService.signInActivity(req, scope)
                "claim" -> apiService.claimActivity(req, scope)
                else -> error(getResString(R.string.request_failed))
            }
            // A missing payload is replaced by an empty JSON object
            BaseEntity(resp.code, resp.msg, resp.data ?: JsonObject(LinkedHashMap()))
        }
}
