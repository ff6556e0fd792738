package app.world

/** The user list's item and list callbacks are the ones [WorkUpdateHandler] runs. */
typealias PageOptions = WorkUpdateHandler
