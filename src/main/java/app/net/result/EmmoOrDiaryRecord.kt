package app.net.result

import app.content.AssetRef
import app.content.DiaryContent
import app.content.EmjWork
import app.content.EmmoContent
import app.diary.net2.NetDiaryItem
import kotlinx.serialization.Serializable

/** One entry of a mixed list: an emmo work or a diary, [type] telling which. */
@Serializable(with = EmmoOrDiaryRecordSerializer::class)
data class EmmoOrDiaryRecord(
    val type: String? = null,
    val emmo: EmjWork? = null,
    val diary: NetDiaryItem? = null,
) {
    /** The entry as a feed item, or null when it holds neither. */
    fun resolveRecord(): AssetRef? = when {
        diary != null && type != "emmo" -> DiaryContent(diary)
        emmo != null -> EmmoContent(emmo)
        diary != null -> DiaryContent(diary)
        else -> null
    }
}
