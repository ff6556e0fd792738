package emmo.diary.app.view.easyphotos.setting

import app.media.MediaItem
import emmo.diary.app.util.GlideEngine
import emmo.diary.app.view.easyphotos.engine.ImageEngine

/** What the album scan found: [folders] in display order, the all-photos folder first. */
class AlbumConfig {
    val folders = ArrayList<Any>()

    companion object {
        /** The image format helper handed on to the puzzle screen; null keeps its default. */
        @JvmStatic
        var mediaFormatHelper: Any? = null

        /** FileProvider authority for camera/file URIs on API 24+; set by EasyPhotos.setFileProviderAuthority. */
        @JvmStatic
        var fileProviderAuthority: String? = null

        // The picker's settings for the album being opened (a caller changes them before opening it).
        /** Picks the album opens with already ticked; never more than [maxCount]. */
        @JvmField
        var selectedPhotos = ArrayList<MediaItem>()

        @JvmField
        var maxCount = 1

        /** One pick returns at once instead of collecting a selection. */
        @JvmField
        var singleMode = false

        @JvmField
        var showVideo = false

        @JvmField
        var showGif = false

        /** Only videos are listed. */
        @JvmField
        var videoOnly = false

        /** Width, height and orientation are read for each item. */
        @JvmField
        var useSize = false

        /** Items must be smaller than this many bytes. */
        @JvmField
        var maxSize = Long.MAX_VALUE

        /** 0 drops videos of [maxVideoDuration] ms or longer; other modes keep every length. */
        @JvmField
        var videoDurationMode = 0

        @JvmField
        var maxVideoDuration = Long.MAX_VALUE

        /** What the picked picture is for (1: a profile picture). */
        @JvmField
        var mode = 0

        @JvmField
        var imageEngine: ImageEngine = GlideEngine.getInstance()

        @JvmStatic
        fun isOnlyVideo(): Boolean = videoOnly
    }
}
