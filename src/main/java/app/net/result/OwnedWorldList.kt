package app.net.result

import kotlinx.serialization.Serializable

/**
 * 已解锁世界列表包装体。
 */
@Serializable
data class OwnedWorldList(
    val list: List<WorldTemplate> = emptyList()
)
