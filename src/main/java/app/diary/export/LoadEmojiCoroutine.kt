/*
 * Implemented as a suspend function object that takes a CoroutineScope it never uses. An image
 * load failure falls back to a flat grey drawable so the export can go on, while cancellation
 * still propagates.
 */
package app.diary.export

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import app.util5.ImageUtils
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.view.DiaryView
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

/** Shows [diary] in [target] for export: content, mood image and stickers, returning once the stickers are loaded. */
internal class LoadEmojiCoroutine(private val target: DiaryView, private val diary: Diary) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        target.bindDiary(diary)
        try {
            ImageUtils.loadDiaryImageSuspend(target.emjImageView, diary)
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            target.emjImageView.setImageDrawable(ColorDrawable(Color.rgb(235, 235, 235)))
        }
        target.awaitStickersLoaded()
    }
}
