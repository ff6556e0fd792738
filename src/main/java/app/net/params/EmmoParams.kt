/*
 * Request parameters carrying a single emmoId on top of BaseParams.
 */
package app.net.params

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("emmo.diary.app.entity.net.params.EmmoParams")
data class EmmoParams(val emmoId: String) : BaseParams()
