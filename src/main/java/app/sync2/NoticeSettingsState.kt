/*
 * Notice settings screen state; the defaults give an empty, idle, error-free state with nothing
 * pending.
 */
package app.sync2

import app.net.result.NoticeSettingGroup

data class NoticeSettingsState(
   val groups: List<NoticeSettingGroup> = emptyList(),
   val loading: Boolean = false,
   val failed: Boolean = false,
   val pending: Set<String> = emptySet(),
)
