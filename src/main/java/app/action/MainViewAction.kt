package app.action

/** What the world's main list screen asks its view model to load. */
enum class MainViewAction {
    /** The emmo works list, from its first page. */
    DIARY_LIST,
}
