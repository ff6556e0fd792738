/*
 * Serializable account record; defaults let absent fields decode as empty string and list.
 */
package app.diary.media

import kotlinx.serialization.Serializable

@Serializable
data class AccountInfo(
    val method: String = "",
    val accounts: List<String> = emptyList(),
) {
    override fun toString(): String = "Account(method=$method, accounts=$accounts)"
}
