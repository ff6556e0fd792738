package app.net.params

import app.net.result.CurrencyType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
* ## 开启新的游玩世界
* 
* @param [worldId] 游玩世界 Id
* @param [unlockType] 解锁类型
* @param [requestId] 请求 Id
*/
@Serializable
public data class AddWorldParams(
    public val worldId: String,

    public val unlockType: CurrencyType,

    public val requestId: String
) : BaseParams() {

    public companion object {
        /**
         * Slots follow the element indices. Only unlockType at index 3 needs a serializer lookup.
         * PUBLICATION mode lets concurrent first calls each build one, but only one result is
         * kept.
         */
        internal val childSerializers: Array<Lazy<KSerializer<*>>?> = arrayOf(null,
                null, null, lazy(LazyThreadSafetyMode.PUBLICATION) { CurrencyType.serializer() }, null)
    }
}
