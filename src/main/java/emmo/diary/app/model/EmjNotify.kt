/*
 * Holds one notification record as nullable strings and builds thumbnail addresses by appending a
 * 30 percent thumbnail parameter to the avatar or image address.
 */
package emmo.diary.app.model

data class EmjNotify(
        var noticeId: String? = "", //主键ID
        var title: String? = "", //提示标题
        var userId: String? = "", //通知接收用户ID(EMJ用户ID)
        var type: String? = "",//通知类型
        var isRead: String? = "",//是否已经阅读
        var herUserId: String? = "",//fromUserId 他 用户id
        var herUserName: String? = "",//fromUserName 他 用户名
        var herAvatar: String? = "",//fromUserAvatar 他 用户头像
        var action: String? = "",//要跳转的action
        var isLink: String? = "",//是否跳转详情
        var commentId: String? = "",//相关评论的id
        var content: String? = "", //评论内容或者别的通知内容
        var emmoId: String? = "",
        var emmoUrl: String? = "",
        var gmtCreate: String? = ""
) {

    /**
     * 头像裁剪
     */
    fun herAvatar30p(): String {
        // An avatar that already has a query string gets the parameter after '&'; otherwise '?'
        // starts one.
        return if (herAvatar != null && herAvatar!!.contains("?")) {
            "${herAvatar}&imageMogr2/thumbnail/!30p"
        } else {
            "$herAvatar?imageMogr2/thumbnail/!30p"
        }
    }

    /**
     * 图片裁剪
     */
    fun emmoUrl30p(): String {
        // No '?' check is made here, so the parameter is always joined with '&'.
        return "${emmoUrl}&imageMogr2/thumbnail/!30p"
    }
}
