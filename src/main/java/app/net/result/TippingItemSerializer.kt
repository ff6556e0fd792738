/*
 * Reads and writes TippingItem through kotlinx.serialization using ten optional elements that mix
 * strings, five nullable strings, a flag, a Long and an Int. The descriptor fixes names and
 * indices, childSerializers gives serializers in that order, and serialize and deserialize use the
 * same indices. isVip goes through FlexibleBooleanSerializer in both directions. Reading marks
 * each element read in a bit mask and passes the mask and values to the TippingItem constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.result

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object TippingItemSerializer : GeneratedSerializer<TippingItem>{
    /**
     * All ten elements are optional, so input lacking any of them still decodes. These names are
     * the keys in the encoded form.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.result.TippingItem", this, 10).apply { 
            addElement("id", true)
            addElement("userId", true)
            addElement("userName", true)
            addElement("avatarUrl", true)
            addElement("emmoId", true)
            addElement("isVip", true)
            addElement("createTime", true)
            addElement("amount", true)
            addElement("hidden", true)
            addElement("currencyType", true)
        }
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
    /**
     * Order must match the descriptor: index 5 is FlexibleBooleanSerializer, 6 is Long, 7 is Int,
     * and 2, 3, 4, 8 and 9 accept null.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val nullStringSerializer = String.serializer().nullable
        return arrayOf(
            String.serializer(),
            String.serializer(),
            nullStringSerializer,
            nullStringSerializer,
            nullStringSerializer,
            FlexibleBooleanSerializer, // 使用 FlexibleBooleanSerializer 来序列化 isVip 字段
            Long.serializer(),
            Int.serializer(),
            String.serializer().nullable,
            String.serializer().nullable,
        )
    }

    /**
     * An element is written when the format asks for defaults or its value differs from a
     * comparison value. That value is "" for id and userId, null for the nullable strings, false
     * for isVip, and 0 for createTime and amount.
     */
    override fun serialize(encoder: Encoder, value: TippingItem) {
        val descriptor: SerialDescriptor = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || value.id != "") {
            compositeEncoder.encodeStringElement(descriptor, 0, value.id )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) || value.userId != "") {
            compositeEncoder.encodeStringElement(descriptor, 1, value.userId )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 2) || value.userName != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.userName )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 3) || value.avatarUrl != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.avatarUrl )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 4) || value.emmoId != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.emmoId )
        }
        // Unless defaults are requested, isVip is written only when true, so with defaults off a
        // false flag never appears in the output.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 5) || value.isVip) {
            compositeEncoder.encodeSerializableElement(descriptor, 5, FlexibleBooleanSerializer, value.isVip )
        }
        // createTime is compared with 0 as a Long. A time of 0 is left out with defaults off, and
        // any other value is written.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 6) || value.createTime != 0.toLong()) {
            compositeEncoder.encodeLongElement(descriptor, 6, value.createTime )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 7) || value.amount != 0) {
            compositeEncoder.encodeIntElement(descriptor, 7, value.amount )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 8) || value.hidden != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 8, String.serializer(), value.hidden )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 9) || value.currencyType != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 9, String.serializer(), value.currencyType )
        }
        compositeEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): TippingItem {
        val descriptor: SerialDescriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        // Absent elements keep these starting values: null for strings, 0 for amount and
        // createTime, and false for isVip.
        var currencyType: String? = null
        // Bit i marks element i. An item read with id, isVip and amount gives 1 + 32 + 128 = 161.
        var seen1 = 0
        var amount = 0
        var userId: String? = null
        var id: String? = null
        var avatarUrl: String? = null
        var userName: String? = null
        var emmoId: String? = null
        var hidden: String? = null
        var isVip = false
        var createTime = 0.toLong()
        var decoding = true
        while (decoding) {
            // The loop stops only at -1, and an index above 9 throws SerializationException. If an
            // index is returned twice, the later value is kept.
            val index = compositeDecoder.decodeElementIndex(descriptor)
            when(index) {
                -1 -> {
                    decoding = false
                }
                0 -> { id = compositeDecoder.decodeStringElement(descriptor, 0)
                    seen1 = seen1 or 1 }
                1 -> { userId = compositeDecoder.decodeStringElement(descriptor, 1)
                    seen1 = seen1 or 2 }
                2 -> { userName = compositeDecoder.decodeNullableSerializableElement(descriptor, 2, String.serializer(), userName)
                    seen1 = seen1 or 4 }
                3 -> { avatarUrl = compositeDecoder.decodeNullableSerializableElement(descriptor, 3, String.serializer(), avatarUrl) // 这里可以是 null
                    seen1 = seen1 or 8 }
                4 -> { emmoId = compositeDecoder.decodeNullableSerializableElement(descriptor, 4, String.serializer(), emmoId) // 这里可以是 null
                    seen1 = seen1 or 16 }
                // The result is cast to Boolean, so FlexibleBooleanSerializer must yield a Boolean
                // here. The current isVip is passed as the previous value.
                5 -> {isVip = compositeDecoder.decodeSerializableElement(descriptor, 5, FlexibleBooleanSerializer, isVip) as Boolean
                    seen1 = seen1 or 32 }
                6 -> {
                    createTime = compositeDecoder.decodeLongElement(descriptor, 6)
                    seen1 = seen1 or 64
                }
                7 -> { amount = compositeDecoder.decodeIntElement(descriptor, 7)
                    seen1 = seen1 or 128 }
                8 -> { hidden = compositeDecoder.decodeNullableSerializableElement(descriptor, 8, String.serializer(), hidden) // 这里可以是 null
                    seen1 = seen1 or 256 }
                9 -> { currencyType = compositeDecoder.decodeNullableSerializableElement(descriptor, 9, String.serializer(), currencyType) // 这里可以是 null
                    seen1 = seen1 or 512 }
                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
            }
        }
        // endStructure is called only after the -1 index, once every element has been consumed.
        compositeDecoder.endStructure(descriptor)
        // Arguments follow the constructor's order, with the mask first and createTime before
        // amount.
        return TippingItem(seen1, id, userId, userName, avatarUrl, emmoId, isVip, createTime, amount, hidden, currencyType)
    }
}
