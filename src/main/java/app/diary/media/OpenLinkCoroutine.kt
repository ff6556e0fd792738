/*
 * Fetches the report type list and, on success, runs DeviceListDialogAction on the main dispatcher
 * with the context, the link and the result. Server codes become Ok or BizError, and exceptions
 * become ExceptionResult; either failure shows a toast with its message. The progress dialog is
 * dismissed once handling ends, whatever the outcome.
 */
package app.diary.media

import android.content.Context
import app.net.params.BaseParams
import app.net.result.ReportTypeResult
import app.util.ArrayUtils
import app.util2.AppUtils2
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.Ok
import emmo.diary.app.view.dialog.DialogRefresher
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OpenLinkCoroutine(
    private val context: Context,
    private val dialog: DialogRefresher,
    private val link: String
) {
    suspend fun open() {
        // Captured before the call, so 1403/14033 refreshes the session with the token the request
        // used.
        val token = UserSessionManager.currentUser.token
        val result = try {
            val response = ApiClient.createService(EmmoDiaryApi::class.java)
                .listEmjReportType(BaseParams())
            when (response.code) {
                0 -> Ok<ReportTypeResult>(response.data ?: ReportTypeResult::class.java.newInstance(), response.msg)
                1403, 14033 -> {
                    UserSessionManager.persistUserInfo(token)
                    BizError(response.code, response.msg)
                }
                else -> BizError(response.code, response.msg)
            }
        } catch (e: Exception) {
            // The later finally is not reached on cancellation, so the dialog is dismissed here
            // before the exception is rethrown to keep cancellation working.
            if (e is CancellationException) {
                dialog.dismiss()
                throw e
            }
            ExceptionResult(e)
        }
        try {
            when (val productResult = result) {
                is ExceptionResult -> {
                    ArrayUtils.showToast(context, productResult.exception.message)
                }
                is BizError -> {
                    ArrayUtils.showToast(context, productResult.msg)
                }
                is Ok -> {
                    // The action body runs on Dispatchers.Main, and this suspend call waits for it
                    // before the finally dismisses the dialog.
                    withContext(Dispatchers.Main, DeviceListDialogAction(context, link, productResult, null) as suspend CoroutineScope.() -> Unit)
                }
            }
        } finally {
            dialog.dismiss()
        }
    }
}
