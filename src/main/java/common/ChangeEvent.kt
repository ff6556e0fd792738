package common

import app.diary.media.AppEvent

/** An emoticon's new like state and like count ([value]), posted so other screens update the same emoticon. */
data class ChangeEvent(
    val emoticonId: String,
    val isLiked: Boolean,
    val value: Int,
) : AppEvent()
