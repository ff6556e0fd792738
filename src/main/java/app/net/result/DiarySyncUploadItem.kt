/*
 * Carries one diary's uuid, server id and server version under the JSON names DiaryUuid, DiaryId
 * and Version. The serializer's constructor ignores seen and turns a null uuid into an empty
 * string.
 */
package app.net.result

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = DiarySyncUploadItemSerializer::class)
data class DiarySyncUploadItem(
  @SerialName("DiaryUuid")
  val uuid: String = "",
  @SerialName("DiaryId")
  val serverId: String? = null,
  @SerialName("Version")
  val serverVersion: Int? = null
) {
  /** For the serializer: unread fields keep their defaults. */
  constructor(seen: Int, serverVersion: Int?, uuid: String?, serverId: String?) : this(uuid ?: "", serverId, serverVersion)
}
