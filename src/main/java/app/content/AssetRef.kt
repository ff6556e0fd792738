package app.content

/** An item of a World list: a diary ([DiaryContent]) or an emmo ([EmmoContent]); [title] identifies it. */
sealed class AssetRef {
    abstract val title: String?
}
