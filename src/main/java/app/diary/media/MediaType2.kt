package app.diary.media

/** Kinds of attachment a diary entry counts against its limits; the order follows [DiaryAttachmentCounts]. */
enum class MediaType2 {
    PHOTO,
    VIDEO,
    AUDIO,
    FREE_STICKER
}
