package app.content

import kotlinx.serialization.Serializable

/**
 * Encoding goes through UserSerializer. Its element indices follow this parameter order and its
 * omission checks compare against these defaults, so adding or reordering a field, or changing a
 * default, has to be mirrored there.
 */
@Serializable(with = UserSerializer::class)
data class User
/**
 * Gives Java callers constructor overloads that take any leading run of these arguments, with the
 * rest falling back to their defaults.
 */
@JvmOverloads
constructor(
    var uid: String? = "",
    var isNew: String = "",
    var token: String? = "",
    var eToken: String? = "",
    var userId: String? = "",
    var userName: String? = "",
    var avatar: String? = "",
    var avatarUrl: String? = "",
    var background: String? = "",
    var backgroundUrl: String? = "",
    var sex: String? = "",
    var mobile: String? = "",
    var email: String? = "",
    var birthday: String? = "",
    var personalSignature: String? = "",
    var patMsg: String? = "",
    var isLifeVip: String? = "",
    var isVip: String? = "",
    var vipType: String? = null,
    var vipEndTime: String? = "",
    var registrationId: String? = "",
    var isReceiveRankAlerts: String? = "",
    var isReceiveLikeAlerts: String? = "",
    var isReceiveCommentAlerts: String? = "",
    var isReceiveFollowAlerts: String? = "",
    var isReceiveDownloadAlerts: String? = "",
    var loginStatus: String? = "",
    var fansNums: String? = "",
    var linkNums: String? = "",
    var emmoNums: String? = "",
    var linkUserId: String? = "",
    var isLink: String? = "",
    var totalLikeCount: String? = "",
    var mbti: String? = "",
    var isHandled: Int = 0,
    var eId: String? = "",
    var location: String? = "",
    var invitationCode: String? = "",
    var isBlock: String? = "",
    var heBlockMe: String? = "",
    var worldThumbnailsUrl: String? = "",
    var heLinkMe: String? = "",
    var lang: String? = null
) : java.io.Serializable {
    /** The user's id, as list screens pass it on ("" when unknown). */
    val id: String get() = userId.orEmpty()

    /** "1" when this user has blocked the current user, who then cannot follow them. */
    val isRestricted: String? get() = heBlockMe

    /** "1" when the current user follows this user. */
    val isFollowed: String? get() = isLink

    /** "1" when the current user already follows this user (undoing it asks first). */
    val isRewardable: String? get() = isLink

    /** The user holds a membership (monthly, yearly or lifetime). */
    fun isVipUser(): Boolean = isVip == "1" || isLifeVip == "1"

    /** Plan from the session flags: lifetime, else none unless VIP, with yearly read from vipType. */
    fun membershipType(): PlanType = when {
        isLifeVip == "1" -> PlanType.LIFETIME
        isVip != "1" -> PlanType.NONE
        vipType?.contains("year", ignoreCase = true) == true -> PlanType.YEARLY
        else -> PlanType.MONTHLY
    }

    fun isSubscribed(): Boolean = isVip == "1"
}
