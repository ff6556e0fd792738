package app.sync2

import app.codec.CodedBufferWriter

internal class UpdateEntryCountJob(
    private val viewModel: NotebookViewModel,
    private val sheets: CodedBufferWriter
) {
    operator fun invoke() {
        // The total the progress counts up to: one step per printed sheet.
        val s = viewModel.uiState.value!!
        viewModel.uiState.setValue(s.copy(count = sheets.pages.size))
    }
}
