/*
 * Calls reload on the host for every collected session state value.
 */
package app.sync2

import app.diary.media.SessionGuard

class ActionDispatcher(private val host: HomeViewModel2) {
    suspend fun dispatch() {
        SessionGuard.sessionState.current.collect { host.reload() }
    }
}
