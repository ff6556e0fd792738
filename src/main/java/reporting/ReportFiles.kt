package reporting

/**
 * File names of the event reporter. Events reported before the reporter is configured are appended
 * to the cache file in the external cache directory and sent once it is.
 */
object ReportFiles {
    const val cacheMarkerName = "report_event_cache.txt"
}
