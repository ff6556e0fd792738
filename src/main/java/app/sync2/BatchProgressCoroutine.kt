/*
 * Saves each material in list order with ImageSaver on the IO dispatcher, counting successes and
 * failures. Progress is posted to the view model after every item, and the final tally after the
 * last one. The finally block resets progress to its default even when cancellation stops the
 * loop.
 */
package app.sync2

import app.AppBootstrap
import app.diary.media.ImageSaver
import app.diary.media.Material
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

/**
 * 【任务进度】逐个保存素材，并更新进度相关数据
 */
internal class BatchProgressCoroutine(
    private val list: List<Material>,
    private val viewModel: FansViewModel,
) {
    suspend fun run() {
        // 成功与失败计数
        var successCount = 0
        var failureCount = 0

        try {
            // 逐个保存
            list.forEachIndexed { index, material ->
                try {
                    val application = AppBootstrap.application()
                    withContext(Dispatchers.IO) {
                        ImageSaver(application, material).process()
                    }
                    successCount++
                } catch (e: CancellationException) {
                    // 不捕获 CancellationException
                    throw e
                } catch (e: Exception) {
                    // Any other exception only counts as a failure, so one bad item does not stop
                    // the remaining saves.
                    failureCount++
                }
                // Progress is 1-based and is posted whether the save worked or failed: after the
                // first of three items it posts 1 of 3.
                viewModel.stateLive.j(FanProgress(index + 1, list.size, true))
            }

            // 全部处理完毕，发布结果
            viewModel.listLive.j(FanListItem(successCount, failureCount))
        } finally {
            // 重置进度
            viewModel.stateLive.j(FanProgress())
        }
    }
}
