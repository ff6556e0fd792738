package app.diary.net2

import emmo.diary.app.entity.db.Diary
import kotlinx.serialization.KSerializer

object NetDiaryItemMapper {
    /**
     * Null mood or content becomes "", so mood, text and content are never null and are always
     * written. text and content both carry diary.content. serverId becomes null when it is
     * blank. localContent has no descriptor entry and is never serialized.
     */
    fun fromDiary(diary: Diary, userId: String): NetDiaryItem = NetDiaryItem(
        serverId = diary.serverId?.takeIf { !it.isBlank() },
        uuid = diary.uuid,
        localId = diary.id.toString(),
        mood = diary.title ?: "",
        text = diary.content ?: "",
        content = diary.content ?: "",
        dateValue = diary.date,
        createDateValue = diary.createDate,
        updateDateValue = diary.updateDate,
        accessPermission = diary.accessPermission.toString(),
        userId = userId,
        localContent = diary.copy()
    )

    fun serializer(): KSerializer<NetDiaryItem> = NetDiaryItemSerializer
}
