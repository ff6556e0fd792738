/*
 * Closing the body closes the wrapped okio source.
 */
package app.http

import okio.BufferedSource

data class SourceResponseBody(val source: BufferedSource) : AutoCloseable {
    override fun close() {
        source.close()
    }
}
