/*
 * Holds one user as the server sends it, with flags kept as strings that read "1" for yes.
 * updateUserInfo merges a fresh profile into the signed-in user without losing the session.
 */
package emmo.diary.app.model

import com.google.gson.annotations.SerializedName

/**
 * A user as the legacy API sends it, and the signed-in user that F keeps as JSON
 * ("isLogin", "token", "mobile", "email" … under "sp_user_info").
 */
data class User(
    var isLogin: Boolean = false,
    var token: String? = "",
    var uid: String? = "",
    var userId: String? = "",
    var userName: String? = "",
    var avatar: String? = "",
    var avatarUrl: String? = "",
    var personalSignature: String? = "",
    var mobile: String? = "",
    var email: String? = "",
    @SerializedName("isVip") var vip: String? = "",
    @SerializedName("isLifeVip") var lifeVip: String? = "",
    var isNew: String? = "",
    var isLink: String? = "",
    var fansNums: String? = "",
    var linkNums: String? = "",
    var totalLikeCount: String? = "",
    var isReceiveRankAlerts: String? = "",
    var isReceiveLikeAlerts: String? = "",
    var isReceiveCommentAlerts: String? = "",
    var isReceiveFollowAlerts: String? = "",
    var isReceiveDownloadAlerts: String? = "",
) {
    /**
     * Only the exact string "1" counts; null, empty or "0" all give false.
     */
    val isNewUser: Boolean get() = isNew == "1"

    /** The name, or the user id when no name was set. */
    val usernameWithDefault: String get() = if (userName.isNullOrEmpty()) userId ?: "" else userName!!

    fun isLifeVip(): Boolean = lifeVip == "1"

    /**
     * Adds the 30% thumbnail query, choosing the separator by whether a query already exists:
     * "a.png" becomes "a.png?imageMogr2/thumbnail/!30p", and "a.png?v=2" becomes
     * "a.png?v=2&imageMogr2/thumbnail/!30p".
     */
    fun avatarUrl30p(): String =
        if (avatarUrl?.contains("?") == true) "$avatarUrl&imageMogr2/thumbnail/!30p"
        else "$avatarUrl?imageMogr2/thumbnail/!30p"

    /** Takes the server's profile fields; the session (isLogin, token) stays. */
    fun updateUserInfo(user: User) {
        // isLogin and the token are saved first, because copyFrom overwrites the token.
        val login = isLogin
        val savedToken = token
        copyFrom(user)
        isLogin = login
        // A reply without a token keeps the old one, while a non-empty token from the server
        // replaces it.
        if (user.token.isNullOrEmpty()) token = savedToken
    }

    /**
     * Copies every field except isLogin, the token included.
     */
    private fun copyFrom(u: User) {
        uid = u.uid; userId = u.userId; userName = u.userName; avatar = u.avatar
        avatarUrl = u.avatarUrl; personalSignature = u.personalSignature; mobile = u.mobile
        email = u.email; vip = u.vip; lifeVip = u.lifeVip; isNew = u.isNew; isLink = u.isLink
        fansNums = u.fansNums; linkNums = u.linkNums; totalLikeCount = u.totalLikeCount
        isReceiveRankAlerts = u.isReceiveRankAlerts; isReceiveLikeAlerts = u.isReceiveLikeAlerts
        isReceiveCommentAlerts = u.isReceiveCommentAlerts; isReceiveFollowAlerts = u.isReceiveFollowAlerts
        isReceiveDownloadAlerts = u.isReceiveDownloadAlerts; token = u.token
    }
}
