package app.diary.page

import app.diary.media.LevelResolver
import kotlinx.serialization.Serializable

@Serializable
data object DiarySyncModels {
    // Built-in image names mapped to their position in the list, as a string.
    val nameToIndex: Map<String, String> =
        LevelResolver.levelNames.mapIndexed { index, name -> Pair(name, index.toString()) }.toMap()

    /**
     * Inverse of nameToIndex. Its keys are distinct index strings, so none collide.
     */
    val indexToName: Map<String, String> = nameToIndex.entries.associateBy({ it.value }, { it.key })

    fun resolveImage(
        sourceType: Int,
        isLocal: Int,
        localImageName: String,
        urlStr: String,
        lastImageName: String?,
    ): Pair<String, Int> {
        // A name found at position 3 gives ("3", 0). An unknown name is returned unchanged, also
        // with level 0.
        if (sourceType == 0) {
            return Pair(nameToIndex[localImageName] ?: localImageName, 0)
        }
        // An empty url falls back to the local name.
        val newName = urlStr.ifEmpty { localImageName }
        // A changed name always yields 1; an unchanged one keeps level 2 only when it was 2.
        val dirtyLevel = when {
            newName != lastImageName -> 1
            isLocal == 2 -> 2
            else -> 1
        }
        return Pair(newName, dirtyLevel)
    }
}
