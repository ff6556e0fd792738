package app.sync2

/** Making a video from a drawing: prepare, generate, then save, each of which can fail. */
enum class GenerateState {
    IDLE,
    PREPARING,
    PREPARE_FAILED,
    GENERATING,
    GENERATE_FAILED,
    FINISHED,
    SAVING,
    SAVED,
    SAVE_FAILED
}
