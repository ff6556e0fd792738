/*
 * Paged friend-list request; userId defaults to the current uid when constructed.
 */
package app.net.params

import app.AppBootstrap
import kotlinx.serialization.Serializable

@Serializable
data class EmmoFriendListParams(val current:String, val size:String="20", val version:String="3.0", val userId:String=AppBootstrap.getCurrentUid())
