/*
 * Serializable notice-setting group with counts, a sort order and an enabled state.
 */
package app.net.result

import kotlinx.serialization.Serializable

@Serializable
data class NoticeSettingGroup(
    val groupCode: String? = null,
    val enabledState: String? = null,
    val enabledCount: Int = 0,
    val totalCount: Int = 0,
    val sort: Int = 0,
){
    /**
     * True only for "all" or "partial"; null or any other value means disabled.
     */
    val isEnabled: Boolean
        get() = enabledState == "all" || enabledState == "partial"
}
