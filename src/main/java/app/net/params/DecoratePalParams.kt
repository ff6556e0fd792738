package app.net.params

import kotlinx.serialization.Serializable

/**
 * 装扮宠物参数
 *
 * @property palId 宠物id
 * @property name 宠物名字
 * @property userAppellation 宠物对用户称呼
 * @property friendType 宠物与用户关系
 * @property mbti 宠物 MBTI
 * @property chatMode 宠物语气
 * @property cosmeticId 外观装扮id
 * @property accessoriesId 饰品
 * @property palCommentDiary 表情包
 */
@Serializable
data class DecoratePalParams(
    val palId: String? = null,
    val name: String? = null,
    val userAppellation: String? = null,
    val friendType: String? = null,
    val mbti: String? = null,
    val chatMode: String? = null,
    val cosmeticId: String? = null,
    val accessoriesId: String? = null,
    val palCommentDiary: String? = null
) : BaseParams()
