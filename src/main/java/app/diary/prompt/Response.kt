package app.diary.prompt

/**
 * Both parts are nullable, so a response may carry either, both or neither.
 */
internal data class Response(val gesture: TimestampedFacing?, val prompt: DiaryPalPrompt?)
