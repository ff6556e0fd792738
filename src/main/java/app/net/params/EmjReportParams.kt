package app.net.params

import kotlinx.serialization.Serializable

/**
     * 举报
     * userId   举报人userId
     * beInformedUserId type类型为2可传此参数（被举报人userId）
     * emmoId   type类型为2可传此参数（被举报的emmoId）
     * content  举报内容
     * informUserId 举报匿名用户userId type类型为3时必传
     * type 0举报公开的emmo
     * type 1 举报用户
     * type 2举报私人emmo
     * type 3举报匿名用户
 */
@Serializable
data class EmjReportParams(
    val beInformedUserId: String,
    val emmoId: String,
    val content: String,
    val informUserId: String?,
    val type: String? = null,
) : BaseParams() {
    /**
     * Only type has a default. beInformedUserId and emmoId are required for every type, and
     * informUserId may be null.
     */
    companion object
}
