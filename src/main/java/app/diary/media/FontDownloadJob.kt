/*
 * Submits a report for one item while a progress dialog is shown, then shows the outcome. The
 * response is folded into Ok, BizError or ExceptionResult. Ok runs ShowMessageToastAction on the
 * main dispatcher, and the other two show a toast with their message. The dialog is dismissed on
 * every exit path, including cancellation.
 */
package app.diary.media

import android.content.Context
import app.net.params.ChatReportParams
import app.net.result.EmptyResult
import app.net.result.ReportType
import app.util.ArrayUtils
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.Ok
import emmo.diary.app.view.dialog.DialogRefresher
import emmo.diary.app.view.dialog.ItemPickerDialog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FontDownloadJob(
    private val context: Context,
    private val font: ReportType,
    private val fontId: String,
    private val listener: ItemPickerDialog,
) {
    suspend fun run() {
        val dialogRefresher = DialogRefresher(context)
        dialogRefresher.show()

        // The token is read before the request, so the value persisted for codes 1403 and 14033 is
        // the one from before the call.
        val token = UserSessionManager.currentUser.token
        val result = try {
            val api = ApiClient.createService(EmmoDiaryApi::class.java)
            val userId = UserSessionManager.currentUser.userId.toString()

            val entity = api.addInformAgainstEmj(
                ChatReportParams(font.dictValue, userId, fontId)
            )
            when {
                // A null payload is replaced by EmptyResult, so Ok always holds a value.
                entity.code == 0 -> Ok(entity.data ?: EmptyResult(), entity.msg)
                // Both codes still end as BizError after the user info is persisted.
                entity.code == 1403 || entity.code == 14033 -> {
                    UserSessionManager.persistUserInfo(token)
                    BizError(entity.code, entity.msg)
                }

                else -> BizError(entity.code, entity.msg)
            }
        } catch (e: Exception) {
            // Cancellation skips the result handling below, so the dialog is dismissed here before
            // the exception is rethrown.
            if (e is CancellationException) {
                dialogRefresher.dismiss()
                throw e
            }
            // Every thrown exception other than cancellation becomes ExceptionResult, and its
            // message may be null when it reaches the toast.
            ExceptionResult(e)
        }

        try {
            when (result) {
                is Ok -> withContext(
                    Dispatchers.Main,
                    ShowMessageToastAction(listener, context, null) as suspend CoroutineScope.() -> Unit
                )

                is BizError -> ArrayUtils.showToast(context, result.msg)
                is ExceptionResult -> ArrayUtils.showToast(context, result.e.message)
            }
        } finally {
            dialogRefresher.dismiss()
        }
    }
}
