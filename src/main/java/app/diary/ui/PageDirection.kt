package app.diary.ui

/** Which way a page turn goes. */
enum class PageDirection {
    PREVIOUS,
    NEXT,
}
