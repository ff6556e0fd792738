/*
 * Encodes and decodes PalEmail as a ten-element structure: strings for ids, text and pal details,
 * longs for createTime and the period bounds, and an int for isRead. Every element is optional, so
 * serialize skips each value equal to its default ("", 0L or 0) unless the format encodes
 * defaults. deserialize accepts any subset of elements in any order. Each element it reads sets
 * one bit of seen1, which travels with the raw values into PalEmail's mask-taking constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.result

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object PalEmailSerializer : GeneratedSerializer<PalEmail> {

    /**
     * Indices run from id 0 to isRead 9; moving an element means changing childSerializers, the
     * encode calls and the bit values together.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.result.PalEmail", this, 10).apply {
            addElement("id", true)
            addElement("userId", true)
            addElement("title", true)
            addElement("content", true)
            addElement("createTime", true)
            addElement("palName", true)
            addElement("palImageUrl", true)
            addElement("periodStart", true)
            addElement("periodEnd", true)
            addElement("isRead", true)
        }

    /**
     * Positions 4, 7 and 8 are longs and position 9 is an int, matching the encodeLong and
     * encodeInt calls in serialize.
     */
    override fun childSerializers(): Array<KSerializer<out Any?>> = arrayOf(
        String.serializer(), String.serializer(),
        String.serializer(), String.serializer(),
        Long.serializer(),
        String.serializer(), String.serializer(),
        Long.serializer(), Long.serializer(),
        Int.serializer()
    )

    override fun serialize(
        encoder: Encoder,
        value: PalEmail
    ) {
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        if (output.shouldEncodeElementDefault(desc, 0) || value.id != "") output.encodeStringElement(desc, 0, value.id)
        if (output.shouldEncodeElementDefault(desc, 1) || value.userId != "") output.encodeStringElement(desc, 1, value.userId)
        if (output.shouldEncodeElementDefault(desc, 2) || value.title != "") output.encodeStringElement(desc, 2, value.title)
        if (output.shouldEncodeElementDefault(desc, 3) || value.content != "") output.encodeStringElement(desc, 3, value.content)
        // Long fields compare against 0L, so a createTime of 0 is left out when defaults are not
        // encoded.
        if (output.shouldEncodeElementDefault(desc, 4) || value.createTime != 0L) output.encodeLongElement(desc, 4, value.createTime)
        if (output.shouldEncodeElementDefault(desc, 5) || value.palName != "") output.encodeStringElement(desc, 5, value.palName)
        if (output.shouldEncodeElementDefault(desc, 6) || value.palImageUrl != "") output.encodeStringElement(desc, 6, value.palImageUrl)
        if (output.shouldEncodeElementDefault(desc, 7) || value.periodStart != 0L) output.encodeLongElement(desc, 7, value.periodStart)
        if (output.shouldEncodeElementDefault(desc, 8) || value.periodEnd != 0L) output.encodeLongElement(desc, 8, value.periodEnd)
        // An isRead of 0 counts as the default and is omitted in that case; deserialize then
        // leaves its local at 0.
        if (output.shouldEncodeElementDefault(desc, 9) || value.isRead != 0) output.encodeIntElement(desc, 9, value.isRead)
        output.endStructure(desc)
    }

    override fun deserialize(decoder: Decoder): PalEmail {
        val desc = descriptor
        val input = decoder.beginStructure(desc)
        // Bit n marks element n, from 1 for id up to 0x200 for isRead; e.g. input holding only id
        // and isRead gives 0x201.
        var seen1 = 0
        var reading = true
        var title: String? = null
        var content: String? = null
        var palName: String? = null
        var palImageUrl: String? = null
        // Numeric locals start at their defaults while string locals start null, so unread strings
        // reach the constructor as null.
        var createTime = 0L
        var id: String? = null
        var userId: String? = null
        var periodStart = 0L
        var periodEnd = 0L
        var isRead = 0
        while (reading) {
            when (val index = input.decodeElementIndex(desc)) {
                -1 -> reading = false
                0 -> { id = input.decodeStringElement(desc, 0); seen1 = seen1 or 1 }
                1 -> { userId = input.decodeStringElement(desc, 1); seen1 = seen1 or 2 }
                2 -> { title = input.decodeStringElement(desc, 2); seen1 = seen1 or 4 }
                3 -> { content = input.decodeStringElement(desc, 3); seen1 = seen1 or 8 }
                4 -> { createTime = input.decodeLongElement(desc, 4); seen1 = seen1 or 0x10 }
                5 -> { palName = input.decodeStringElement(desc, 5); seen1 = seen1 or 0x20 }
                6 -> { palImageUrl = input.decodeStringElement(desc, 6); seen1 = seen1 or 0x40 }
                7 -> { periodStart = input.decodeLongElement(desc, 7); seen1 = seen1 or 0x80 }
                8 -> { periodEnd = input.decodeLongElement(desc, 8); seen1 = seen1 or 0x100 }
                9 -> { isRead = input.decodeIntElement(desc, 9); seen1 = seen1 or 0x200 }
                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
            }
        }
        // No element is required, so no missing-field check happens before the result is built.
        input.endStructure(desc)
        return PalEmail(
            seen1,
            id, userId, title, content, createTime, palName, palImageUrl, periodStart, periodEnd, isRead
        )
    }
}
