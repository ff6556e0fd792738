/*
 * Copies the content behind a Uri into a file on the IO dispatcher, then reports success or
 * failure to the user as a message through the owning view model.
 */
package app.sync2

import android.net.Uri
import app.core.AppGlobals
import app.diary.export.ExportOutput
import emmo.diary.app.R
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CopyUriToFileJob(owner: PeriodViewModel, callback: ExportOutput, sourceUri: Uri, targetFile: File) {
        try {
            withContext(Dispatchers.IO) { CopyUriJobWork(callback, sourceUri, targetFile) }
            // This line is reached only when the copy finished without throwing. Cancellation is
            // rethrown so the coroutine stops, and any other exception becomes the owner's error
            // message.
            owner.showMessage(AppGlobals.context().getString(R.string.app_text_7885))
        } catch (e: CancellationException) { throw e
        } catch (e: Exception) { owner.showMessage(owner.toErrorMessage(e))
        }
    }
