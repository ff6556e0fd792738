/*
 * Converts a network diary item to a Diary on the IO dispatcher, then hands it to the click
 * handler. A conversion failure or a null diary posts an error message to the view model instead.
 * If the signed-in user changed meanwhile, the result is dropped without any error.
 */
package app.sync2

import app.AppBootstrap
import app.world.flower.DiaryDetailClickHandler
import app.diary.net2.NetDiaryItem
import emmo.diary.app.R
import emmo.diary.app.entity.db.Diary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

/**
 * 加载日记后回调给点击处理
 */
internal class DiaryLoadCoroutine(
    private val store: DiaryDetailViewModel,
    private val userId: String,
    private val handler: DiaryDetailClickHandler,
    private val item: NetDiaryItem,
) {
    /**
     * 入口方法
     */
    suspend fun run() {
        // 获取对象
        val diary: Diary? = try { withContext(Dispatchers.IO) {
            item.toDiary()
        } } catch (e: CancellationException) {
            // 不捕获 CancellationException
            throw e
        } catch (e: Exception) {
            store.postError(AppBootstrap.application().getString(R.string.hint_failed_to_save))
            return
        }

        // 错误检测
        if (AppBootstrap.getUserId() != userId) {
            // A different user is now signed in, so this result belongs to someone else and is
            // silently dropped.
            return
        }
        if (diary == null) {
            store.postError(AppBootstrap.application().getString(R.string.hint_file_not_exists))
            return
        }

        // 点击回调
        handler.invoke(diary)
    }
}
