package app.diary.net2

import Ua.m_2
import emmo.diary.app.entity.db.Diary
import kotlinx.serialization.KSerializer

object NetDiaryItemMapper {
    /**
     * Null mood or content becomes "", so mood, text and content are never null and are always
     * written. text and content both carry diary.content. serverId becomes null when m_2.p0
     * accepts it. localContent has no descriptor entry and is never serialized.
     */
    fun fromDiary(diary: Diary, userId: String): NetDiaryItem = NetDiaryItem(
        serverId = diary.serverId?.takeIf { !m_2.p0(it) },
        uuid = diary.uuid,
        localId = diary.getId().toString(),
        mood = diary.mood ?: "",
        text = diary.content ?: "",
        content = diary.content ?: "",
        dateValue = diary.getDate(),
        createDateValue = diary.getCreateDate(),
        updateDateValue = diary.getUpdateDate(),
        accessPermission = diary.accessPermission.toString(),
        userId = userId,
        localContent = diary.copy()
    )

    fun serializer(): KSerializer<NetDiaryItem> = NetDiaryItemSerializer
}
