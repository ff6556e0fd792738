package app.media

import android.net.Uri

/**
 * One photo or video found by the picker: display name, content [uri], file [path], modification
 * [time], pixel size, [orientation], byte [size], [duration] and mime [type].
 */
class MediaItem(
    @JvmField var name: String?,
    @JvmField var uri: Uri,
    @JvmField var path: String,
    @JvmField var time: Long,
    @JvmField var width: Int,
    @JvmField var height: Int,
    @JvmField var orientation: Int,
    @JvmField var size: Long,
    @JvmField var duration: Long,
    @JvmField var type: String?,
) {
    /** Cleared when the item is preselected. */
    @JvmField
    var unselected = true
}
