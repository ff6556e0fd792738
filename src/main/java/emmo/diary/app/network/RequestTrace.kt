package emmo.diary.app.network

import kotlinx.serialization.json.Json

/**
 * Tag put on a request to collect what LoggingInterceptor writes about its answer; read back as
 * [summary] in error details.
 */
class RequestTrace {
    @Volatile
    var log: String = ""

    val summary: String get() = log.ifEmpty { "(no response)" }

    companion object {
        val json = Json(builderAction = JsonConfig)
    }
}
