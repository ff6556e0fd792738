/*
 * Sets the notebook view model's progress to one past the total page count.
 */
package app.sync2

internal class IncrementPageJob(
    private val viewModel: NotebookViewModel,
    private val totalPages: Int
) {
    operator fun invoke() {
        val s = viewModel.uiState.value!!
        viewModel.uiState.setValue(s.copy(progress = totalPages + 1))
    }
}
