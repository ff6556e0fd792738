package app.net.params

import kotlinx.serialization.Serializable

@Serializable
data class DiaryFeedParams(
    val limit: Int = 20,
    val sortType: SortType = SortType.TIME,
    val languageMode: LanguageMode = LanguageMode.ALL,
    val cursor: lb.m_2? = null,
) {
    init {
        // Construction throws IllegalArgumentException unless limit is 1 to 50.
        require(limit in 1..50)
    }

    companion object
}
