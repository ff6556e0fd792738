package app.net.result

import kotlinx.serialization.Serializable

/**
 * 添加花返回
 */
@Serializable(with = FlowerAddResultSerializer::class)
class FlowerAddResult
