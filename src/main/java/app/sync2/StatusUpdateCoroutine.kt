/*
 * Deletes the file on the IO dispatcher when the flag is unset. It then clears busy in the view
 * model's UI state, but only if the view model's requestId still equals year.
 */
package app.sync2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * 【状态更新】表达「写到 File 完成」之后的处理逻辑
 */
internal class StatusUpdateCoroutine(
    private val flag: Ref.BooleanRef,
    private val viewModel: NotebookViewModel,
    private val year: Int,
    private val file: File,
) {
    /**
     * 入口方法
     */
    suspend fun run() {
        // 标记未置位时，在 IO 线程处理文件
        if (!flag.element) {
            withContext(Dispatchers.IO) {
                file.delete()
            }
        }

        // 仍是同一次请求时，更新状态
        if (viewModel.requestId == year) {
            val uiState = viewModel.uiState
            // Relies on uiState already holding a value; copy changes only busy.
            uiState.value = uiState.value!!.copy(busy = false)
        }
    }

}
