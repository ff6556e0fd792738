package emmo.diary.app.network

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor that attaches a debug log string to the request tagged [RequestTrace].
 *
 * The log holds the method, path and HTTP status, followed by at most 32 KB of the response body,
 * re-formatted when it is complete JSON.
 */
class LoggingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // Only requests tagged with a DialogShowListener have their body read for the log.
        val trace = chain.request().tag(RequestTrace::class.java)
        if (trace != null) {
            trace.log = "Request     : ${response.request.method} ${response.request.url.encodedPath}\n" +
                "HTTP status : ${response.code}"
            try {
                val maxBytes = 32 * 1024
                // Peeking one byte past the limit shows whether the body is longer than 32 KB
                // without consuming it for the caller.
                val peek = response.peekBody((maxBytes + 1).toLong())
                val allBytes = peek.bytes()
                val truncated = allBytes.size > maxBytes
                // A cut at 32768 bytes can split a multi-byte UTF-8 character, which decodes as a
                // replacement character.
                val bytesToUse = if (truncated) allBytes.take(maxBytes).toByteArray() else allBytes
                val responseBody = String(bytesToUse, Charsets.UTF_8)
                val maxLogChars = 48 * 1024
                // A truncated body is never parsed, since incomplete JSON would fail anyway.
                val prettyPrinted = if (truncated || responseBody.isBlank()) {
                    responseBody
                } else {
                    try {
                        val jsonElement = Json.parseToJsonElement(responseBody)
                        val formatted = RequestTrace.json.encodeToString(JsonElement.serializer(), jsonElement)
                        // too large formatted output falls back to the raw body
                        if (formatted.length > maxLogChars) responseBody else formatted
                    } catch (_: Exception) {
                        responseBody
                    }
                }
                val displayBody = if (prettyPrinted.isBlank()) "(empty body)" else prettyPrinted
                val suffix = if (truncated) "\n[response truncated at $maxBytes bytes]" else ""
                trace.log += "\n\n[Server response body]\n$displayBody$suffix"
            } catch (e: Exception) {
                // A failure while reading the body only adds to the log; the response is still
                // returned.
                trace.log += "\nResponse body unavailable: ${e.javaClass.simpleName}: ${e.message}"
            }
        }
        return response
    }
}
