package app.diary.export

import emmo.diary.app.entity.db.Diary
import emmo.diary.app.view.DiaryView
import kotlinx.coroutines.CoroutineScope

/** Shows [diary] in [view] for export: content, emoji and stickers, returning once the stickers are loaded. */
internal class LoadEmojiCoroutine(private val view: DiaryView, private val diary: Diary) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        view.bindDiary(diary)
        view.awaitStickersLoaded()
    }
}
