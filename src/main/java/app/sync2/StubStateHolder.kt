package app.sync2

/**
 * Declares no members; all behaviour comes from BaseViewModel.
 */
class StubStateHolder : BaseViewModel()
