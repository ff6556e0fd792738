package editor

import app.db.schema.DiaryQueries
import emmo.diary.app.entity.db.Diary

object EmjStats {
    /** How many stored diaries carry the same emoji as [diary]; null when the emoji has no path. */
    fun countFor(diary: Diary): Int? {
        val path = diary.emjPath?.takeIf { it.isNotEmpty() } ?: return null
        return DiaryQueries.getDiaryBox().all.count { it.emjPath == path && it.emjType == diary.emjType }
    }
}
