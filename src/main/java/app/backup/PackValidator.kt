/*
 * Validation helpers for a decoded LocalBackupPayload. One sums up duplicate-id diary groups by
 * whether their bodies agree. The other checks one diary's extras JSON against that diary's
 * stickers and against path rules, failing through require or through JSON and number parsing
 * exceptions.
 */
package app.backup

import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlin.math.abs

// Groups the diaries with duplicated ids and counts the groups whose entries all share one body.
internal fun LocalBackupPayload.countDuplicateBodyGroups(duplicateIds: Set<String>): Map<String, Int> {
    // Ids outside duplicateIds are dropped, and an id in the set that matches a single diary still
    // forms a group of one, which counts as same-body.
    val groups = diaries.filter { it.id in duplicateIds }.groupBy { it.id }.values
    val sameBodyCount =
        groups.count { group ->
            val first = group.first()
            // An empty body falls back to text, so a diary with an empty body and text x matches
            // one whose body is x.
            val firstBody = first.body.ifEmpty { first.text }
            group.all { it.body.ifEmpty { it.text } == firstBody }
        }
    return mapOf(
        "same_body_group_count" to sameBodyCount,
        "different_body_group_count" to groups.size - sameBodyCount,
    )
}

// Checks the extra JSON stored for one diary against the diary's own stickers and file names.
internal fun LocalBackupPayload.validateDiaryExtra(entry: Map.Entry<String, JsonObject>) {
    val (diaryId, extra) = entry
    // A JSON null score is skipped, and any other score must parse as an integer from 0 to 10.
    extra["expressionScore"]?.takeUnless { it is JsonNull }?.let { score ->
        require(score.jsonPrimitive.int in 0..10)
    }
    extra["androidStickers"]?.let { element ->
        val stickerArray = element.jsonArray
        // first throws NoSuchElementException when no diary has this id.
        val stickers = diaries.first { it.id == diaryId }.stickers
        require(stickerArray.size == stickers.size)
        // Extras stickers pair with the diary's stickers by position, a missing type counts as 0,
        // and only 0 and 1 pass.
        stickerArray.forEachIndexed { index, stickerElement ->
            val sticker = stickerElement.jsonObject
            val type = sticker["type"]?.jsonPrimitive?.int ?: 0
            require(type in 0..1)
            val stickerPath = stickers[index].path
            if (type == 1) {
                require(sticker["path"]?.jsonPrimitive?.content == stickerPath)
            } else {
                // For type 0 the diary's own sticker path must be empty, and the JSON path must be
                // a bare name with no slash, backslash or colon.
                val path = sticker["path"]?.jsonPrimitive?.content
                require(
                    stickerPath.isEmpty() && path != null && path.isNotEmpty() &&
                        !path.contains('/') && !path.contains('\\') && !path.contains(':'),
                )
            }
            sticker["matrix"]?.jsonPrimitive?.content?.takeUnless { it.isBlank() }?.let { matrix ->
                val values = LocalBackupPayload.json.parseToJsonElement(matrix).jsonArray
                // abs(x) <= Double.MAX_VALUE is false for infinity and NaN, so all nine values
                // must be finite numbers.
                require(
                    values.size == 9 &&
                        values.all { abs(it.jsonPrimitive.content.toDouble()) <= Double.MAX_VALUE },
                )
            }
            listOf("centerXPro", "centerY", "a", "b", "c", "d", "tx", "ty", "fit_width", "fit_height").forEach { key ->
                sticker[key]?.let { require(abs(it.jsonPrimitive.content.toDouble()) <= Double.MAX_VALUE) }
            }
        }
    }
    listOf("images", "stickerPhotos").forEach { key ->
        extra[key]?.takeUnless { it is JsonNull }?.jsonArray?.forEach { item ->
            val path = item.jsonPrimitive.content
            // Paths under assets/ or containing a colon go to validateAssetPath, empty paths pass,
            // and any other path must be a bare name other than . or .. with no control
            // characters.
            if (path.startsWith("assets/") || path.contains(':')) {
                LocalBackupPayload.validateAssetPath(path)
            } else if (path.isNotEmpty()) {
                require(
                    path != "." && path != ".." && !path.contains('/') && !path.contains('\\') &&
                        path.none { it < ' ' },
                )
            }
        }
    }
}
