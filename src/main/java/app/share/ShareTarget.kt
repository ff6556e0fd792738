package app.share

/** Where a share card points: the link its code encodes. */
interface ShareTarget {
    val link: String
}
