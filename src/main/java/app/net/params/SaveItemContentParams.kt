package app.net.params

import kotlinx.serialization.Serializable

/**
* ## 更新内容/事件的内容字段
* 
* @param [userItemId] 事件 Id
* @param [content] 事件内容
*/
@Serializable
public data class SaveItemContentParams(
    public val userItemId: String,
    public val content: String
): BaseParams() {

    /**
     * This extends BaseParams, so version and userId come before userItemId and content.
     */
    public companion object
}
