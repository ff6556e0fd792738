package emmo.diary.app.view.easyphotos.setting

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

        /** Selection mode of the next picker: 1 picks one picture, any other value several. */
        @JvmStatic
        var mode: Int = 0
    }
}
