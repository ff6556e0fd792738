package app.ui2

/** Home screen wallpaper: plain, one of three gradients (by ordinal, see HomeWallpaperView), or a photo. */
enum class WallpaperStyle(@JvmField val key: String) {
    DEFAULT("default"),
    SKY("sky"),
    CREAM("cream"),
    DUSK("dusk"),
    PHOTO("photo");

    companion object {
        @JvmField
        val ENTRIES: List<WallpaperStyle> = entries
    }
}
