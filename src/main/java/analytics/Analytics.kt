package analytics

import java.util.concurrent.CopyOnWriteArrayList

/** The app's event log: each tracked event name is kept, in order, in [events]. */
object Analytics {
    val events = CopyOnWriteArrayList<String>()

    fun track(event: String) {
        events.add(event)
    }
}
