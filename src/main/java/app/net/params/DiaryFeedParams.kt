package app.net.params

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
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

    companion object {
        /** Element serializers by index, built on first use; the serializer reads the two enums (1, 2) from here. */
        val childSerializers: Array<Lazy<KSerializer<*>>> = arrayOf(
            lazy { Int.serializer() }, lazy { SortType.serializer() }, lazy { LanguageMode.serializer() }, lazy { JsonElement.serializer().nullable })
    }
}
