package app.net.result

import kotlinx.serialization.Serializable

/**
 * list holds a String, not a collection. Absent input gives an empty string.
 */
@Serializable(with = DiarySyncUploadResultSerializer::class)
data class DiarySyncUploadResult(val list: String = "") {
    /** For the serializer: an unread list stays empty. */
    constructor(seen: Int, list: String?) : this(list ?: "")

    companion object
}
