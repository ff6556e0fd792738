/*
 * Parses and checks the diary and emoji JSON arrays from a backup, decides whether an incoming
 * diary replaces a stored one, and reads one named JSON entry out of a zip file.
 */
package app.backup

import kotlinx.serialization.json.Json
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.entity.db.Emj
import emmo.diary.app.view.dialog.ActionDispatcher
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import java.io.File
import java.util.zip.ZipFile

object BackupParser {
    val json = Json { ActionDispatcher(20)(this) }

    fun parseDiaries(raw: String): ArrayList<Diary> {
        val jsonArray = json.parseToJsonElement(raw).jsonArray
        return jsonArray.mapTo(ArrayList(jsonArray.size)) {
            val jsonObject = it.jsonObject
            val map = jsonObject.toMutableMap()
            // A missing uuid gives null content and fails here, while an explicit JSON null has
            // the content "null" and is caught by the next check instead.
            require(map["uuid"]?.jsonPrimitive?.content.let { uuid -> !uuid.isNullOrBlank() })
            require(map["uuid"] != JsonNull)
            // Each of these dates must parse as a Long; if any is missing or non-numeric, the
            // require fails with IllegalArgumentException.
            listOf("date", "createDate", "updateDate").forEach { key ->
                require(map[key]?.jsonPrimitive?.longOrNull != null)
            }
            // Missing attribute lists default to an empty list.
            listOf("foregroundAttr", "todoAttr", "attachAttr").forEach { key ->
                if (map[key] == null || map[key] == JsonNull) map[key] =
                    JsonPrimitive("[]")
            }
            // The modified map is decoded, not the original object.
            json.decodeFromJsonElement(
                Diary.serializer(),
                JsonObject(map)
            )
        }
    }

    fun parseEmjs(raw: String): ArrayList<Emj> {
        val jsonArray = json.parseToJsonElement(raw).jsonArray
        return jsonArray.mapTo(ArrayList(jsonArray.size)) { item ->
            val jsonObject = item.jsonObject
            require(jsonObject["uuid"]?.jsonPrimitive?.content.let { uuid -> !uuid.isNullOrBlank() })
            require(jsonObject["uuid"] != JsonNull)
            // Unlike diaries, emojis are decoded from the original item without defaults.
            json.decodeFromJsonElement(
                Emj.serializer(),
                item
            )
        }
    }

    /**
     * The incoming diary wins only when it has no stored match or a strictly newer updateDate; for
     * example, 200 against 200 returns null and keeps the stored diary. Local id, server fields
     * and permission are carried over, or reset to zero and empty values for a new diary.
     */
    fun mergeDiary(incoming: Diary, existing: Diary?): Diary? =
        if (existing == null || incoming.updateDate > existing.updateDate) incoming.copy(
            id = existing?.id ?: 0L,
            serverId = existing?.serverId.orEmpty(),
            serverVersion = existing?.serverVersion ?: 0L,
            accessPermission = existing?.accessPermission ?: 0,
        ) else null

    fun readJsonFromZip(file: File, jsonName: String): String =
        ZipFile(file).use { zip ->
            val entries = zip.entries().iterator().asSequence().filter { it.name == jsonName }.toList()
            // Fails when there is no entry with this name or when there are several, so a
            // duplicated name is never read.
            require(entries.size == 1) { "Missing or ambiguous backup JSON" }
            zip.getInputStream(entries.single()).bufferedReader().use { it.readText() }
        }
}
