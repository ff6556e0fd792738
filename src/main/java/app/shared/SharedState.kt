package app.shared

/** The type of SyncGlobals.sharedState, a slot that nothing in the tree fills or reads; it has no members. */
class SharedState
