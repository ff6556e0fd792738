/*
 * Holds one rank entry. nickname and vip are getters over userName and isVip, so they have no
 * backing field and are never serialized.
 */
package app.net.result

import kotlinx.serialization.Serializable

@Serializable(with = GameRankRecordSerializer::class)
data class GameRankRecord(
    val userId: String = "",
    val score: Long = 0,
    val rank: Int? = null,
    val userName: String? = null,
    val avatar: String? = null,
    val avatarUrl: String? = null,
    val isVip: String? = null
) {
    val nickname: String? get() = userName
    val vip: String? get() = isVip

    companion object {}
}
