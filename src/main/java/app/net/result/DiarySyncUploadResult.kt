package app.net.result

import kotlinx.serialization.Serializable

/**
 * list holds a String, not a collection. Absent input gives an empty string.
 */
@Serializable
data class DiarySyncUploadResult(val list: String = "") {
    companion object
}
