/*
 * Runs one action on an entry while a loading indicator shows. With forceRefresh it saves the
 * entry's bitmap to the gallery on the IO dispatcher and posts a "done" string. Otherwise it
 * fetches through EmmoRepository and hands the result to onFinished. Any other exception posts a
 * warning string.
 */
package app.sync2

import app.AppBootstrap
import app.diary.media.EmmoRepository
import app.diary.media.saveBitmapToGallery
import emmo.diary.app.entity.db.Emj
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import emmo.diary.app.R

class EntryUpdateTask(
    private val viewModel: EmojiViewModel,
    private val forceRefresh: Boolean,
    private val entry: Emj,
    private val onFinished: Function1<Any?, Unit>
) {

    suspend fun run() {
        viewModel.showLoading()
        try {
            if (forceRefresh) {
                withContext(Dispatchers.IO) { saveBitmapToGallery(AppBootstrap.getApplication(), entry) }
                viewModel.postError(AppBootstrap.getApplication().getString(R.string.toast_save_drawing_done))
            } else {
                val result = EmmoRepository.fetchEmmo(AppBootstrap.getApplication(), entry)
                onFinished.invoke(result)
            }
        } catch (e: CancellationException) {
            // Rethrowing lets cancellation end the coroutine instead of showing the warning.
            throw e
        } catch (e: Exception) {
            viewModel.postError(AppBootstrap.getApplication().getString(R.string.warehouse_init_job))
        } finally {
            // Runs after success, failure or cancellation, so busy and the loader are always
            // cleared.
            viewModel.busy = false
            viewModel.hideLoading()
        }
    }
}
