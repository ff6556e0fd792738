package app.diary.media

/**
 * Event with a diary's new like state and like count.
 */
data class DiaryLikeChanged(
    val diaryId: String,
    val isLiked: Boolean,
    val likeCount: Int,
) : AppEvent()
