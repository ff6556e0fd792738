/*
 * Submits a third-party promotion for a pack and reports the outcome on the owner. run() builds
 * PromotionSubmitParams from the pack id, name, token and params version, then submits them with
 * the current user. It reports anything only when ensureLoggedIn() returns true: success hands
 * true to submittedLive.j, and failures go to postError. isBusy.j receives false in the finally
 * block on every exit.
 */
package app.sync2

import app.AppBootstrap
import app.diary.media.SyncParams
import kotlin.NoWhenBranchMatchedException
import app.net.params.PromotionSubmitParams
import emmo.diary.app.network.BizError
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.Ok
import java.util.concurrent.CancellationException
import text.StringUtils

internal class SyncRequestJob(
    private val owner: ImportViewModel,
    private val packId: String,
    private val newName: String,
    private val token: String,
    private val params: SyncParams
) {
    suspend fun run() {
        try {
            val repository = this.owner.repository
            val request = PromotionSubmitParams(this.packId, this.newName, this.token, this.params.version)
            // A null currentUser throws here, and the generic catch below turns that into the
            // submission-failed message.
            val session = this.owner.currentUser!!
            val response = repository.submitThirdPartyPromotion(request, session)
            if (this.owner.ensureLoggedIn()) {
                if (response is Ok) {
                    this.owner.submittedLive.j(true)
                } else if (response is BizError) {
                    // Blank business messages fall back to msg_submission_failed, the same text
                    // used for exception results.
                    var msg: String? = response.msg
                    if (msg != null && StringUtils.isBlank(msg)) {
                        msg = null
                    }
                    if (msg == null) {
                        val app = AppBootstrap.application
                        msg = AppBootstrap.getApplication().getString(R.string.msg_submission_failed)
                    }
                    this.owner.postError(msg)
                } else if (response is ExceptionResult) {
                    val app2 = AppBootstrap.application
                    this.owner.postError(AppBootstrap.getApplication().getString(R.string.msg_submission_failed))
                } else {
                    throw NoWhenBranchMatchedException()
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            val app3 = AppBootstrap.application
            this.owner.postError(AppBootstrap.getApplication().getString(R.string.msg_submission_failed))
        } finally {
            this.owner.isBusy.j(false)
        }
    }
}
