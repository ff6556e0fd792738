/*
 * Destination subtype that wraps an InvitationLink.
 */
package app.diary.media

data class ActivityInvitation(val link: InvitationLink) : Destination()
