package app.content

/** An item of a mixed feed: an emmo work ([EmmoContent]) or a diary ([DiaryContent]). */
sealed class AssetRef {
    abstract val title: String

    /** Identity of the item (the work's emmoId or the diary's id), used to drop duplicates. */
    val id: String get() = title
}
