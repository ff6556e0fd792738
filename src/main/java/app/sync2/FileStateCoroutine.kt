/*
 * Reads the file on the IO dispatcher unless skipFileRead is set. Then, if no newer request has
 * replaced this one, it leaves the building screen and clears the busy flag.
 */
package app.sync2

import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FileStateCoroutine(
    private val skipFileRead: Ref.BooleanRef,
    private val viewModel: NotebookViewModel,
    private val requestId: Int,
    private val file: File,
) {
    suspend operator fun invoke() {
        if(!skipFileRead.element) {
            withContext(Dispatchers.IO) {
                FileReadCoroutine(file, null).invoke(this, null)
            }
        }
        // A changed requestId means a later request owns the UI, so this one updates nothing.
        if (viewModel.requestId == requestId) {
            val state = viewModel.uiState.value!!
            viewModel.uiState.value =
                state.copy(
                    screen = if (state.screen == BuildStatus.BUILDING) BuildStatus.SELECT else state.screen,
                    busy = false,
                )
        }
    }
}
