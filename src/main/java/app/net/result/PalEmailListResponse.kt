/*
 * Serializable pair of a PalEmailPage, empty by default, and a nullable mailboxStatus.
 */
package app.net.result

import kotlinx.serialization.Serializable

@Serializable
data class PalEmailListResponse(
    val list: PalEmailPage = PalEmailPage(),
    val mailboxStatus: Int? = null
)
