/*
 * Paged diary request parameters in which emmoId defaults to diaryId. The secondary constructor
 * gives the same result by passing diaryId twice, without needing named arguments.
 */
package app.net.params

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("emmo.diary.app.entity.net.params.TippingDiaryListParams")
data class TippingDiaryListParams(
  val diaryId: String,
  val emmoId: String = diaryId,
  val current: Int,
  val size: Int) : BaseParams() {
  constructor(diaryId: String,
    current: Int,
    size: Int) : this(diaryId, diaryId,
      current, size)
}
