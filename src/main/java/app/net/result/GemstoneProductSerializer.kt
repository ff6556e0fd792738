/*
 * Reads and writes GemstoneProduct through kotlinx.serialization using thirteen optional elements:
 * mostly strings, two Ints, and six nullable strings. The descriptor fixes each element's name and
 * index, childSerializers must list serializers in that same order, and serialize and deserialize
 * address elements by those indices. Writing skips an element that holds its comparison value
 * (empty string, 0 or null) unless the format asks for defaults. Reading gathers values in locals,
 * marks each index read in a bit mask, and hands the mask and values to the GemstoneProduct
 * constructor.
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
internal object GemstoneProductSerializer : GeneratedSerializer<GemstoneProduct>{
    /**
     * All thirteen elements are optional. These names are the keys in the encoded form, so
     * iosProductId travels as "ios_productId" and androidProductId as "android_productId".
     * Renaming a property does not change them.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.result.GemstoneProduct", this, 13).apply {
            addElement("id", true)
            addElement("status", true)
            addElement("title", true)
            addElement("desc", true)
            addElement("coverUrl", true)
            addElement("coverName", true)
            addElement("originalPrice", true)
            addElement("discountPrice", true)
            addElement("discount", true)
            addElement("gemCount", true)
            addElement("ios_productId", true)
            addElement("android_productId", true)
            addElement("storeDisplayPrice", true)
        }
    /**
     * Slots 6, 7, 8, 10, 11 and 12 use the nullable String serializer because those properties may
     * be null, and slots 1 and 9 are Int. A serializer placed at the wrong slot would misdescribe
     * that element.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
            val nullStringSerializer = String.serializer().nullable
            return arrayOf(
                String.serializer(),
                Int.serializer(),
                String.serializer(),
                String.serializer(),
                String.serializer(),
                String.serializer(),
                nullStringSerializer,
                nullStringSerializer,
                nullStringSerializer,
                Int.serializer(),
                nullStringSerializer,
                nullStringSerializer,
                nullStringSerializer,
            )
        }
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }

    /**
     * Each check writes an element only when the format wants defaults or the value differs from
     * its comparison value. With defaults off, a product whose id is "" and status is 0 is written
     * without those two keys.
     */
    override fun serialize(encoder: Encoder, value: GemstoneProduct) {
        
        val descriptor: SerialDescriptor = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || value.id != "") {
            compositeEncoder.encodeStringElement(descriptor, 0, value.id)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) || value.status != 0) {
            compositeEncoder.encodeIntElement(descriptor, 1, value.status)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 2) || value.title != "") {
            compositeEncoder.encodeStringElement(descriptor, 2, value.title)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 3) || value.desc != "") {
            compositeEncoder.encodeStringElement(descriptor, 3, value.desc)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 4) || value.coverUrl != "") {
            compositeEncoder.encodeStringElement(descriptor, 4, value.coverUrl)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 5) || value.coverName != "") {
            compositeEncoder.encodeStringElement(descriptor, 5, value.coverName)
        }
        // Nullable elements go through encodeNullableSerializableElement, which writes a null
        // itself when defaults are requested. Otherwise a null price is left out entirely.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 6) || value.originalPrice != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 6, String.serializer(), value.originalPrice)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 7) || value.discountPrice != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 7, String.serializer(), value.discountPrice)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 8) || value.discount != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 8, String.serializer(), value.discount)
        }
        // gemCount is compared with 0, so a count of 0 disappears from the output when defaults
        // are off.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 9) || value.gemCount != 0) {
            compositeEncoder.encodeIntElement(descriptor, 9, value.gemCount)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 10) || value.iosProductId != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 10, String.serializer(), value.iosProductId)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 11) || value.androidProductId != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 11, String.serializer(), value.androidProductId)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 12) || value.storeDisplayPrice != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 12, String.serializer(), value.storeDisplayPrice)
        }
        compositeEncoder.endStructure(descriptor)
    }

    /**
     * Absent elements leave their locals at null or 0. The mask, not those locals, records whether
     * an element was present.
     */
    override fun deserialize(decoder: Decoder): GemstoneProduct {
        val descriptor: SerialDescriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        var iosProductId: String? = null
        // Bit i stands for element i, from 1 for id up to 0x1000 for storeDisplayPrice. A product
        // with every element present yields 0x1FFF, which is 8191.
        var seen1 = 0
        var id: String? = null
        var status = 0
        var gemCount = 0
        var title: String? = null
        var desc: String? = null
        var coverUrl: String? = null
        var coverName: String? = null
        var originalPrice: String? = null
        var discountPrice: String? = null
        var discount: String? = null
        var androidProductId: String? = null
        var storeDisplayPrice: String? = null
        var decoding = true
        while (decoding) {
            // The loop ends only at -1, the end of the structure, and an index outside 0 to 12
            // throws SerializationException. If the decoder returns an index twice, the later
            // value wins and the bit stays set.
            val index = compositeDecoder.decodeElementIndex(descriptor)
            when (index) {
                -1 -> {
                    decoding = false
                }

                0 -> {
                    id = compositeDecoder.decodeStringElement(descriptor, 0)
                    seen1 = seen1 or 1
                }

                1 -> {
                    // status and gemCount are read with decodeIntElement, so the input must hold a
                    // value the format can read as an Int.
                    status = compositeDecoder.decodeIntElement(descriptor, 1)
                    seen1 = seen1 or 2
                }

                2 -> {
                    title = compositeDecoder.decodeStringElement(descriptor, 2)
                    seen1 = seen1 or 4
                }

                3 -> {
                    desc = compositeDecoder.decodeStringElement(descriptor, 3)
                    seen1 = seen1 or 8
                }

                4 -> {
                    coverUrl = compositeDecoder.decodeStringElement(descriptor, 4)
                    seen1 = seen1 or 0x10
                }

                5 -> {
                    coverName = compositeDecoder.decodeStringElement(descriptor, 5)
                    seen1 = seen1 or 0x20
                }

                6 -> {
                    // The current local is passed as the previous value. An explicit null in the
                    // input still sets bit 0x40, so a null that was read can be told apart from a
                    // missing element.
                    originalPrice = compositeDecoder.decodeNullableSerializableElement(descriptor, 6, String.serializer(), originalPrice)
                    // 这里可以是 null
                    seen1 = seen1 or 0x40
                }

                7 -> {
                    discountPrice = compositeDecoder.decodeNullableSerializableElement(descriptor, 7, String.serializer(), discountPrice)
                    // 这里可以是 null
                    seen1 = seen1 or 0x80
                }

                8 -> {
                    discount = compositeDecoder.decodeNullableSerializableElement(descriptor, 8, String.serializer(), discount)
                    // 这里可以是 null
                    seen1 = seen1 or 0x100
                }

                9 -> {
                    gemCount = compositeDecoder.decodeIntElement(descriptor, 9)
                    seen1 = seen1 or 0x200
                }

                10 -> {
                    iosProductId = compositeDecoder.decodeNullableSerializableElement(descriptor, 10, String.serializer(), iosProductId)
                    seen1 = seen1 or 0x400
                }

                11 -> {
                    androidProductId = compositeDecoder.decodeNullableSerializableElement(descriptor, 11, String.serializer(), androidProductId)
                    // 这里可以是 null
                    seen1 = seen1 or 0x800
                }

                12 -> {
                    storeDisplayPrice = compositeDecoder.decodeNullableSerializableElement(descriptor, 12, String.serializer(), storeDisplayPrice)
                    // 这里可以是 null
                    seen1 = seen1 or 0x1000
                }

                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
            }
        }
        compositeDecoder.endStructure(descriptor)

        // Arguments go in the constructor's order with the mask first, which is not the order the
        // locals were declared in.
        return GemstoneProduct(seen1,id,status,
            title,desc,coverUrl,coverName,
            originalPrice,discountPrice,discount,gemCount,iosProductId,androidProductId,storeDisplayPrice)
    }
}
