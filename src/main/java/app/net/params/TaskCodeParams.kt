/*
 * Request parameters with a task code and an optional remedy, null by default.
 */
package app.net.params

import kotlinx.serialization.Serializable

@Serializable
data class TaskCodeParams(
  val taskCode: String,
  val remedy: String? = null) : BaseParams()
