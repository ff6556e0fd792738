package app.common

/** Result a picker hands back to its callback; the no-op callbacks only check its type. */
class SelectionResult
