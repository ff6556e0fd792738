package app.net.params

import kotlinx.serialization.Serializable

/**
 * 打赏
 * @property emmoId emmo Id
 * @property amount 打赏数量
 * @property hidden choose whether tipping user hidden
 */
@Serializable
data class TippingEmmoParams(
    val emmoId: String,
    val amount: Int,
    val hidden: String
) : BaseParams() {
    /**
     * All three constructor fields are required, and none has a default value.
     */
    companion object
}
