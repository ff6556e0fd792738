package app.sync2

import app.db.schema.DiaryQueries
import app.db.schema.EmjPackDao
import java.util.Calendar

/** The settings card's figures: diaries, characters written, days in a row with a diary, sticker packs. */
data class UserStats(val firstCount: Int, val secondCount: Int, val thirdCount: Int, val fourthCount: Int)

/** Counts the figures of [uid] from the signed-in user's store; the streak ends today, or yesterday while today has no diary yet. */
fun LoadUserStatsWork(@Suppress("UNUSED_PARAMETER") uid: String): UserStats {
    val diaries = DiaryQueries.getDiaryBox().all.filter { !it.isDelete }
    val dayOf = { c: Calendar -> c.get(Calendar.YEAR) * 1000 + c.get(Calendar.DAY_OF_YEAR) }
    val days = diaries.map { dayOf(Calendar.getInstance().apply { timeInMillis = it.date }) }.toSet()
    val day = Calendar.getInstance()
    if (dayOf(day) !in days) day.add(Calendar.DAY_OF_MONTH, -1)
    var streak = 0
    while (dayOf(day) in days) {
        streak++
        day.add(Calendar.DAY_OF_MONTH, -1)
    }
    return UserStats(diaries.size, diaries.sumOf { it.content?.length ?: 0 }, streak, EmjPackDao.findActivePacks().size)
}
