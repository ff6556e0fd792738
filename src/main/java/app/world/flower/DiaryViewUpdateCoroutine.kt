/*
 * Binds one diary to a DiaryView from inside a suspending call.
 */
package app.world.flower

import emmo.diary.app.entity.db.Diary
import emmo.diary.app.view.DiaryView

class DiaryViewUpdateCoroutine(private val view: DiaryView, private val diary: Diary) {
    suspend fun invoke() { view.bindDiary(diary) }
}
