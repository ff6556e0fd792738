/*
 * Flat snapshot of a diary entry's display fields, with a constructor that copies them from a
 * Diary row.
 */
package emmo.diary.app.adapter

import emmo.diary.app.entity.db.Diary

data class Content(
    val date: Long,
    val align: Int,
    val weather: Int,
    val title: String?,
    val titleBgPos: Int,
    val emjPath: String?,
    val emjType: Int,
    val emjRate: Int,
    val emjDescribe: String?,
    val emjWorkId: String?,
    val emjAuthorId: String?,
    val emjDownloadedAt: Long,
    val text: String?,
    val foreground: String?,
    val todos: String?,
    val attachments: String?,
    val stickers: String?,
) {
    constructor(diary: Diary) : this(
        diary.date,
        diary.align,
        diary.weather,
        diary.title,
        diary.titleBgPos,
        diary.emjPath,
        diary.emjType,
        diary.emjRate,
        diary.emjDescribe,
        diary.emjWorkId,
        diary.emjAuthorId,
        diary.emjDownloadedAt,
        diary.content,
        diary.foregroundAttr,
        diary.todoAttr,
        diary.attachAttr,
        diary.sticker,
    )
}
