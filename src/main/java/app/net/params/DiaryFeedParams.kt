package app.net.params

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class DiaryFeedParams(
    val limit: Int = 20,
    val sortType: SortType = SortType.TIME,
    val languageMode: LanguageMode = LanguageMode.ALL,
    val cursor: JsonElement? = null,
) {
    init {
        // Construction throws IllegalArgumentException unless limit is 1 to 50.
        require(limit in 1..50)
    }

    companion object
}
