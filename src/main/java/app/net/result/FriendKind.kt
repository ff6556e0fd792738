package app.net.result

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The kind of friend the user's pal is; [apiValue] is its name on the wire. */
@Serializable
@SerialName("emmo.diary.app.entity.net.result.EMFriendType")
enum class FriendKind(val apiValue: String) {
    @SerialName("platonicFriend") PLATONIC_FRIEND("platonicFriend"),
    @SerialName("gentleCompanion") GENTLE_COMPANION("gentleCompanion"),
    @SerialName("rationalListener") RATIONAL_LISTENER("rationalListener"),
    @SerialName("playfulRogue") PLAYFUL_ROGUE("playfulRogue"),
    @SerialName("mentorFriend") MENTOR_FRIEND("mentorFriend"),
    @SerialName("mirrorFriend") MIRROR_FRIEND("mirrorFriend");

    /** Display words of [apiValue], e.g. "gentleCompanion" gives "gentle companion "; callers append "pal". */
    fun label(): String = apiValue.replace(Regex("([A-Z])"), " $1").lowercase() + " "
}
