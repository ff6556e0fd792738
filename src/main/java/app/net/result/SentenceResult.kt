/*
 * Serializable holder of optional morning, night and daily SentenceItem values, null by default.
 */
package app.net.result

import kotlinx.serialization.Serializable

@Serializable
data class SentenceResult(
    val morning: SentenceItem? = null,
    val night: SentenceItem? = null,
    val daily: SentenceItem? = null
)
