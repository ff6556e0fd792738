/*
 * Request parameters for one page of comments on a serverId; @Required makes size, default "20",
 * always encoded even when left unchanged.
 */
package app.net.params

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("emmo.diary.app.entity.net.params.DiaryCommentListParams")
data class DiaryCommentListParams(
  val serverId: String,
  val current: String,
  @Required val size: String = "20") : BaseParams()
