/*
 * Holds one pal email with its text, pal name and image, and period bounds. It can also turn its
 * creation time into a yyyy-MM-dd string.
 */
package app.net.result

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.serialization.Serializable

@Serializable(with = PalEmailSerializer::class)
data class PalEmail(
    val id: String = "",
    val userId: String = "",
    val title: String = "",
    val content: String = "",
    val createTime: Long = 0L,
    val palName: String = "",
    val palImageUrl: String = "",
    val periodStart: Long = 0L,
    val periodEnd: Long = 0L,
    val isRead: Int = 0,
) {
    /** For the serializer: unread fields keep their defaults. */
    constructor(
        seen: Int, id: String?, userId: String?, title: String?, content: String?, createTime: Long, palName: String?,
        palImageUrl: String?, periodStart: Long, periodEnd: Long, isRead: Int,
    ) : this(id ?: "", userId ?: "", title ?: "", content ?: "", createTime, palName ?: "", palImageUrl ?: "", periodStart, periodEnd, isRead)


    fun formatCreateTime(): String {
        // A zero or negative createTime counts as unset and formats as an empty string.
        if (createTime <= 0L) return ""
        // Values up to 10,000,000,000 are multiplied by 1000 to get milliseconds, and larger ones
        // are taken as milliseconds already. For example, 1,600,000,000 becomes 1,600,000,000,000.
        val millis = if (createTime > 10000000000L) createTime else createTime * 1000
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return sdf.format(Date(millis))
    }

    companion object {
    }
}
