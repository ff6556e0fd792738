package app.net.params

import kotlinx.serialization.Serializable

/**
 * 花朵编辑接口参数
 */
@Serializable
data class FlowerEditParams(
    /**
     * 要编辑的id
     */
    val id: String,
    /**
     * 花朵的色彩
     */
    val color: String,
    /**
     * 花朵id
     */
    val flowerId: String,
    /**
     * 花枝id
     */
    val pedicelId: String,
    /**
     * 心情图片地址
     */
    val moodUrl: String,
    /**
     * 内容
     */
    val content: String
) : BaseParams()
