/*
 * Handles one JSON bridge message from a web page by switching on its "action" string and
 * answering exactly one callback, identified by callbackKey and callbackId, through
 * sendBridgeResponse. Most actions reach the activity's view model as an InviteRewardClient.
 * Errors raised with error() send their message back as the failure reason. The finally block
 * always drops callbackKey from pendingCallbacks, including on early return, failure or
 * cancellation.
 */
package app.pal.ui

import android.app.Activity
import android.content.Intent
import app.diary.media.UrlUtils
import app.sync2.InviteRewardClient
import emmo.diary.app.R
import emmo.diary.app.activity.pal.ActivityWebActivity
import java.util.LinkedHashMap
import java.util.concurrent.CancellationException
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class WebBridgeCallHandler(
    private val message: JsonObject,
    private val activity: ActivityWebActivity,
    private val callbackKey: String,
    private val callbackId: Int,
) {
    suspend fun handle() {
        try {
            // A missing or non-object "parameters" becomes an empty object, so "request" and
            // "purchaseWorldItem" always get a map.
            val params = message.get("parameters") as? JsonObject ?: JsonObject(LinkedHashMap())
            // error() throws IllegalStateException, whose message the catch below returns to the
            // page as the reason.
            val action = activity.getStringParam(message, "action")
                ?: error(activity.getString(R.string.error_invalid_argument))

            when (action) {
                "getContext" -> {
                    val client = activity.viewModel as InviteRewardClient
                    // Only a JSON boolean true turns this on; an absent field or the string "true"
                    // gives false.
                    val requireIdentity = message.get("requireShareIdentity") == JsonPrimitive(true)
                    respond(client.buildParams(requireShareIdentity = requireIdentity))
                }

                "close" -> {
                    // Responding before finish() lets the page get its answer while the activity
                    // is still alive; "close" also sets RESULT_OK.
                    respond(activity.successResult())
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }

                "back" -> {
                    // Unlike "close", this finishes without setting a result.
                    respond(activity.successResult())
                    activity.finish()
                }

                "share" -> respond(activity.runShare(message))

                "request" -> {
                    // If the session check throws, the catch sends an error response and no
                    // request is sent.
                    activity.checkSession(message)
                    val client = activity.viewModel as InviteRewardClient
                    // A missing operation is passed on as an empty string.
                    val operation = activity.getStringParam(message, "operation") ?: ""
                    val data = client.sendRequest(operation, params)
                    // Successful requests are wrapped as {"code": 0, "data": ...}.
                    respond(buildJsonObject {
                        put("code", 0)
                        put("data", data)
                    })
                }

                "purchaseWorldItem" -> {
                    activity.checkSession(message)
                    respond(activity.runPurchase(params))
                }

                "navigate" -> {
                    val client = activity.viewModel as InviteRewardClient
                    client.checkSession()
                    // Navigation is ignored while another page is opening or the activity is busy.
                    if (activity.pending || !activity.hasWindowFocus() ||
                        activity.purchasing || activity.shareJob != null) {
                        respond(activity.successResult())
                        // Returning here still runs the finally block, so the callback is removed
                        // after this success reply.
                        return
                    }
                    val root = activity.getRootUrl()
                    val page = activity.getStringParam(message, "page") ?: ""
                    val activityTime = activity.getStringParam(message, "activityTime")
                    // A null URL from buildRecordUrl becomes an invalid-argument error.
                    val targetUrl = UrlUtils.buildRecordUrl(root, page, activityTime)
                        ?: error(activity.getString(R.string.error_invalid_argument))
                    // Setting pending before launch makes any later "navigate" hit the early
                    // success return while pending stays true.
                    activity.pending = true
                    activity.purchaseLauncher.launch(Intent(activity, ActivityWebActivity::class.java).apply {
                        putExtra("activity_id", activity.activityId.value as String)
                        putExtra("activity_root", activity.getRootUrl())
                        putExtra("activity_page", targetUrl)
                        val navClient = activity.viewModel as InviteRewardClient
                        putExtra("pal_world_id", navClient.targetId)
                        putExtra("activity_session", navClient.sessionId)
                        // The generation is -1 when there is no session.
                        putExtra("activity_session_generation",
                            navClient.session?.generation ?: -1L)
                    })
                    respond(activity.successResult())
                }

                else -> error(activity.getString(R.string.error_invalid_argument))
            }
        } catch (e: CancellationException) {
            // Rethrowing keeps coroutine cancellation working and sends no response for a
            // cancelled call.
            throw e
        } catch (e: Exception) {
            // Only IllegalStateException messages are forwarded; any other exception replies with
            // a null reason.
            activity.sendBridgeResponse(callbackKey, callbackId, reason = (e as? IllegalStateException)?.message)
        } finally {
            activity.pendingCallbacks.remove(callbackKey)
        }
    }

    private fun respond(result: JsonObject) {
        activity.sendBridgeResponse(callbackKey, callbackId, result)
    }
}
