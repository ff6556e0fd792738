package app.sync2

/** Steps of making a printed notebook: choose diaries, preview, choose a binding, build, then done or failed. */
enum class BuildStatus {
    SELECT,
    PREVIEW,
    BINDING,
    BUILDING,
    BUILD_FAILED,
    COMPLETE
}
