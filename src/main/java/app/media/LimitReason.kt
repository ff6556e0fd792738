package app.media

/** Why an attachment was refused: the free plan allows none of it, or the plan's limit is reached. */
enum class LimitReason {
    MEMBERSHIP_REQUIRED,
    TYPE_LIMIT
}
