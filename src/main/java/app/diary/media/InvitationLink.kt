package app.diary.media

import java.net.URI

/**
 * The fields of an activity invite link: which activity, and who invited.
 */
data class InvitationLink(val activityId: String, val inviterId: String) {
    companion object {
        /** Reads activityId and inviterId from the query of [uri]; fails when either is missing or blank. */
        @JvmStatic
        fun parse(uri: URI): InvitationLink {
            val query = (uri.rawQuery ?: "").split('&').map { it.split('=', limit = 2) }
                .filter { it.size == 2 }
                .associate { InviteLinkParser.urlDecode(it[0]) to InviteLinkParser.urlDecode(it[1]).trim() }
            val activityId = query["activityId"]?.takeIf { it.isNotEmpty() } ?: throw IllegalArgumentException("activityId")
            val inviterId = query["inviterId"]?.takeIf { it.isNotEmpty() } ?: throw IllegalArgumentException("inviterId")
            return InvitationLink(activityId, inviterId)
        }
    }
}
