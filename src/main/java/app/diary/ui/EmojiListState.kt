package app.diary.ui

/**
 * Where the settings membership card leads, by ordinal: the plans screen, the benefits screen, or
 * the cloud capacity details dialog.
 */
enum class EmojiListState {
    PLANS,
    BENEFITS,
    CLOUD_DETAILS,
}
