/*
 * Resolves a leaderboard level for one diary entry: emoji type 0 uses a default LevelResolver, and
 * any other type obtains one inside an ObjectBox read transaction, which requires the store to be
 * prepared first.
 */
package app.diary.ui

import app.diary.media.LevelResolver
import app.diary.data.ObjectBoxManager
import app.task2.ReadTask
import emmo.diary.app.entity.db.Diary

class DiaryStatsLoader(private val diary: Diary) {
    suspend fun invoke(): LeaderboardPet.Level {
        val resolver: LevelResolver = if (diary.emjType == 0) {
            LevelResolver()
        } else {
            val store = ObjectBoxManager.boxStore
                ?: throw IllegalStateException("ObjectBox not prepared, call prepare(userId) first")
            store.callInReadTx(ReadTask(store, 4))
        }
        val path = diary.emjPath
        return resolver.resolveLevel(diary.emjType, diary.emjRate, path)
    }
}
