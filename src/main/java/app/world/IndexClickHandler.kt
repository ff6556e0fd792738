package app.world

/** The contact list's letter-index and header-icon callbacks are the ones [WorldClickHandler] runs. */
typealias IndexClickHandler = WorldClickHandler
