package app.diary.media

import app.net.result.FlowerStyleSelection
import emmo.diary.app.entity.db.Emj

/** What a flower comment still lacks, checked in order (mood, flower and stem, colour, text); null when complete. */
fun DiaryUtils.getEmjDrawType(mood: Emj?, style: FlowerStyleSelection?, content: String): DrawType? = when {
    mood == null -> DrawType.MOOD
    style?.flower == null || style.stem == null -> DrawType.STYLE
    style.color.isNullOrBlank() -> DrawType.COLOR
    content.isBlank() -> DrawType.CONTENT
    else -> null
}
