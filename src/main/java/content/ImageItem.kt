package content

/** One picture row of a grid; a null [source] shows nothing. */
class ImageItem(val source: ImageSource?)

/** Where a grid picture comes from. */
sealed class ImageSource

/** A picture bundled with the app. */
class ResImageSource(val resId: Int) : ImageSource()

/** A picture at a local path or remote address. */
class UrlImageSource(val url: String) : ImageSource()
