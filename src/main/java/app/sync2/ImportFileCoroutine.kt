/*
 * Runs a notebook file import off the main thread and turns any failure into a posted error
 * message.
 */
package app.sync2

import android.net.Uri
import app.AppBootstrap
import emmo.diary.app.R
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 在 IO 线程导入文件，失败时提示错误
 */
suspend fun importFile(viewModel: NotebookViewModel, uri: Uri, file: File) {
    try {
        withContext(Dispatchers.IO) {
            viewModel.importFile(uri, file)
        }
    } catch (e: CancellationException) {
        // Rethrown so that cancellation stops the caller instead of being shown as an import
        // error.
        throw e
    } catch (e: Exception) {
        viewModel.postError(AppBootstrap.appContext().getString(R.string.notebook_import_error))
    }
}
