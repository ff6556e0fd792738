package reporting

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The reporter's background work (caching events, handing cached events on) runs on one thread, so
 * events reach the cache file and the reporter in the order they were given.
 */
object ReportExecutors {
    @JvmField
    val executor: ExecutorService =
        Executors.newSingleThreadExecutor { Thread(it, "report-events").apply { isDaemon = true } }
}
