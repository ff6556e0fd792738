package app.diary.export

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import app.util5.ImageUtils
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.view.DiaryView
import java.util.concurrent.CancellationException

internal suspend fun loadEmojiCoroutine(
    target: DiaryView,
    diary: Diary,
) {
    target.bindDiary(diary)
    try {
        ImageUtils.loadDiaryDrawable(target.emjImageView, diary)
    } catch (error: CancellationException) {
        throw error
    } catch (error: Exception) {
        // Any other load failure leaves a flat light-gray placeholder instead of an empty image.
        target.emjImageView.setImageDrawable(ColorDrawable(Color.rgb(235, 235, 235)))
    }
    target.awaitStickersLoaded()
}
