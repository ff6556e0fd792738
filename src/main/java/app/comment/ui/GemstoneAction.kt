package app.comment.ui

/** The click and observer callbacks of [GemstoneFragment] are the ones [StoreActionDispatcher] runs. */
typealias GemstoneAction = StoreActionDispatcher
