/*
 * Handles EmmoOrDiaryRecord only through JSON encoders and decoders, because both directions work
 * on JsonObject trees. Writing builds the object first and hands the nested values to the EmjWork
 * and NetDiaryItem serializers through the encoder's own Json instance. Reading tries the wrapped
 * form first, then classifies a bare object by its marker keys, and returns an empty record when
 * neither fits.
 */
package app.net.result

import app.diary.net2.NetDiaryItem
import app.content.EmjWork
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject

/**
 * Writes an [EmmoOrDiaryRecord] as a JSON object with optional "type", "emmo" and "diary" entries,
 * and also accepts a bare emmo or diary object when reading.
 */
object EmmoOrDiaryRecordSerializer : KSerializer<EmmoOrDiaryRecord> {
    /**
     * JsonObject's descriptor describes the value as a free-form JSON object, since the accepted
     * shapes vary.
     */
    override val descriptor = JsonObject.serializer().descriptor

    override fun serialize(encoder: Encoder, value: EmmoOrDiaryRecord) {
        // Any non-JSON format stops here with IllegalStateException, and deserialize does the same
        // for decoders.
        val jsonEncoder = encoder as? JsonEncoder
            ?: error("EmmoOrDiaryRecordSerializer requires JsonEncoder")

        val json = buildJsonObject {
            value.type?.let { type ->
                put("type", JsonPrimitive(type))
            }

            value.emmo?.let { emmo ->
                put("emmo", jsonEncoder.json.encodeToJsonElement(EmjWork.serializer(), emmo))
            }

            value.diary?.let { diary ->
                put("diary", jsonEncoder.json.encodeToJsonElement(NetDiaryItem.serializer(), diary))
            }
        }

        jsonEncoder.encodeJsonElement(json)
    }

    override fun deserialize(decoder: Decoder): EmmoOrDiaryRecord {
        val jsonDecoder = decoder as? JsonDecoder
            ?: error("EmmoOrDiaryRecordSerializer requires JsonDecoder")

        // Input that is not a JSON object throws at this point.
        val json = jsonDecoder.decodeJsonElement().jsonObject

        val emmo = json["emmo"]?.let {
            jsonDecoder.json.decodeFromJsonElement(EmjWork.serializer(), it)
        }

        val diary = json["diary"]?.let {
            jsonDecoder.json.decodeFromJsonElement(NetDiaryItem.serializer(), it)
        }

        if (emmo != null || diary != null) {
            // type comes from the raw JSON text with quotes trimmed, so "emmo" becomes emmo, a
            // number keeps its digits, and a missing key stays null.
            return EmmoOrDiaryRecord(
                type = json["type"]?.toString()?.let { it.trim('"') },
                emmo = emmo,
                diary = diary
            )
        }

        // The branches are checked in order, so an object carrying both "emmoId" and "diaryId" is
        // read as an emmo.
        return when {
            // Direct EmPal payload
            "emmoId" in json -> {
                EmmoOrDiaryRecord(
                    type = "emmo",
                    emmo = jsonDecoder.json.decodeFromJsonElement(EmjWork.serializer(), json)
                )
            }

            // Direct Diary payload
            "serverId" in json || "diaryId" in json -> {
                EmmoOrDiaryRecord(
                    type = "diary",
                    diary = jsonDecoder.json.decodeFromJsonElement(NetDiaryItem.serializer(), json)
                )
            }

            // EmmoOrDiaryRecord empty fallback
            else -> EmmoOrDiaryRecord()
        }
    }
}
