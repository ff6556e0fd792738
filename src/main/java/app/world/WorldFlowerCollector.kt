package app.world

import app.ui2.BackgroundStyles
import app.ui2.EventHandler

/** Forwards the shared events to the fragment's handler; never returns normally. */
suspend fun collectWorldFlowers(owner: FlowerFragment) {
    // Suspends while collecting; cancelling the calling coroutine stops it. Each event goes to
    // EventHandler kind 18.
    BackgroundStyles.events.collect(EventHandler(owner, 18))
}
