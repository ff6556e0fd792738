/*
 * Request body for a reply: serverId, content, and the replied-to comment and user.
 */
package app.net.params

import kotlinx.serialization.Serializable

@Serializable
data class DiaryAddReplyCommentParams(val serverId:String,val content:String,val replyCommentId:String,val replyUserId:String,val replyUserName:String) :BaseParams()
