package app.diary.media

/** The type of [AppConfig.emojiTab], a slot that nothing in the tree fills or reads; it has no members. */
class EmojiTab
