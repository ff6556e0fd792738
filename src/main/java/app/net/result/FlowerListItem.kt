/*
 * Network item for one planted flower. toFlowerModel turns its flat flower and stem ids and image
 * URLs into a PlantedFlower with a nested style. It uses the item id as the local id and takes the
 * user name from the optional userInfo.
 */
package app.net.result

import app.diary.media.ShareUtils
import kotlinx.serialization.Serializable

/**
 * Only id, flowerId and pedicelId are required when decoding; every other field has a default.
 */
@Serializable
data class FlowerListItem(
    val id: String,
    val color: String? = null, // 颜色值
    val flowerId: String, // 花朵id
    val pedicelId: String, // 花梗id
    val moodUrl: String = "",
    val content: String = "", // 文字内容
    val flowerImageUrl: String = "", // 花朵的图片地址
    val pedicelImageUrl: String = "", // 花梗的图片地址
    val userId: String = "", // 用户id
    val userInfo: FlowerListUserInfo? = null,
    /** 图片宽高比 */
    val imgProportion: Float = 1.0f,
) {

    /** 转换成花朵结构 */
    fun toFlowerModel() = PlantedFlower(
        localId = id,
        style = FlowerStyleSelection(
            flower = FlowerShape(flowerId, imageUrl = flowerImageUrl),
            stem = FlowerShape(pedicelId, imageUrl = pedicelImageUrl),
            color = color,
        ),
        moodUrl = moodUrl,
        content = content,
        userId = userId,
        userName = ShareUtils.decodeUrlOrDefault(userInfo?.userName),
        imgProportion = imgProportion,
    )
}
