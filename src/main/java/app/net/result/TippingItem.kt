package app.net.result

import kotlinx.serialization.Serializable

/**
 * 打赏
 * @property id 礼物id
 * @property userId 打赏人的id
 * @property userName 打赏人的名字
 * @property avatarUrl 打赏人的头像
 * @property emmoId 打赏人的emmoId
 * @property isVip 打赏人的vip状态
 * @property createTime 打赏的时间
 * @property amount 打赏的数量
 * @property hidden 打赏人是否显示头像昵称
 * @property currencyType 打赏的货币
 */
@Serializable(with = TippingItemSerializer::class)
data class TippingItem(
    val id: String = "",
    @JvmField val userId: String = "",
    val userName: String? = null,
    val avatarUrl: String? = null,
    val emmoId: String? = null,
    val isVip: Boolean = false,
    val createTime: Long = 0,
    val amount: Int = 0,
    val hidden: String? = null,
    val currencyType: String? = null
) {
    /** For the serializer: unread fields keep their defaults. */
    constructor(
        seen: Int, id: String?, userId: String?, userName: String?, avatarUrl: String?, emmoId: String?, isVip: Boolean,
        createTime: Long, amount: Int, hidden: String?, currencyType: String?,
    ) : this(id ?: "", userId ?: "", userName, avatarUrl, emmoId, isVip, createTime, amount, hidden, currencyType)
}
