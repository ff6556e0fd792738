package app.sync2

import app.net.result.EMPal

/** What the home screen shows of the user's pal. */
sealed class UiEvent

/** The user's pal, drawn with its skin and accessories. */
class ShowPal(val pal: EMPal) : UiEvent()

/** The user has no pal yet. */
object None : UiEvent()

/** The pal panel stays hidden: the feature is off or the pal could not be loaded. */
object HidePal : UiEvent()
