package app.sdk

/** Size at which a remote image is asked for, as a percentage of the stored image (100 = as stored). */
enum class ImageSize(val percent: Int) {
    SMALL(30),
    MEDIUM(50),
    LARGE(100)
}
