/*
 * Converts PalCosmetic to and from a flat structure of nineteen keys for kotlinx.serialization, in
 * the form the compiler plugin generates. The descriptor gives each key an index from 0 to 18.
 * childSerializers, serialize and deserialize all address elements by these indices, and the
 * constructor call in deserialize takes the values in the same order. Every element is nullable:
 * serialize skips null fields unless the encoder wants defaults, and deserialize leaves absent
 * keys null and passes a bitmask of the keys it read to the PalCosmetic constructor.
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
object PalCosmeticSerializer : GeneratedSerializer<PalCosmetic> {

    /**
     * All nineteen keys are optional, so input that lacks any of them still decodes. Adding or
     * reordering an addElement call shifts the indices that every other method uses, so such a
     * change must be made in all of them together.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.result.PalCosmetic", this, 19).apply {
        addElement("id", true)
        addElement("type", true)
        addElement("name", true)
        addElement("desc", true)
        addElement("rarity", true)
        addElement("count", true)
        addElement("imageURL", true)
        addElement("coverURL", true)
        addElement("colorType", true)
        addElement("productId", true)
        addElement("imageName", true)
        addElement("avgCrystalPrice", true)
        addElement("species", true)
        addElement("status", true)
        addElement("createBy", true)
        addElement("createTime", true)
        addElement("updateBy", true)
        addElement("updateTime", true)
        addElement("remark", true)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }

    /**
     * There is one serializer per descriptor index. count (index 5) and avgCrystalPrice (index 11)
     * are nullable Int, and every other entry is a nullable String, so a JSON null is accepted for
     * any key.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = String.serializer()
        val intSerializer = Int.serializer()
        return arrayOf(
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable,
            intSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable,
            intSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable
        )
    }

    /**
     * Writes fields in index order. Each block follows the same rule: the key is written when the
     * field is non-null, or when shouldEncodeElementDefault asks for it. For Json that follows
     * encodeDefaults, so with the default configuration a cosmetic holding only id = "a" and count
     * = 2 comes out as just those two keys.
     */
    override fun serialize(encoder: Encoder, value: PalCosmetic) {
        val composite = encoder.beginStructure(descriptor)
        val encodeId = composite.shouldEncodeElementDefault(descriptor, 0)
        val id: String? = value.id
        // One String serializer instance is reused for all seventeen string fields. The Int
        // serializer for count and avgCrystalPrice is created later, just before its first use at
        // index 5.
        val stringSerializer = String.serializer()
        if (encodeId || id != null) {
            composite.encodeNullableSerializableElement(descriptor, 0, stringSerializer, id)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.type != null) {
            composite.encodeNullableSerializableElement(descriptor, 1, stringSerializer, value.type)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.name != null) {
            composite.encodeNullableSerializableElement(descriptor, 2, stringSerializer, value.name)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 3) || value.desc != null) {
            composite.encodeNullableSerializableElement(descriptor, 3, stringSerializer, value.desc)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 4) || value.rarity != null) {
            composite.encodeNullableSerializableElement(descriptor, 4, stringSerializer, value.rarity)
        }
        val intSerializer = Int.serializer()
        // count is the first Int element. Like the strings, it is skipped when null unless
        // defaults are requested.
        if (composite.shouldEncodeElementDefault(descriptor, 5) || value.count != null) {
            composite.encodeNullableSerializableElement(descriptor, 5, intSerializer, value.count)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 6) || value.imageURL != null) {
            composite.encodeNullableSerializableElement(descriptor, 6, stringSerializer, value.imageURL)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 7) || value.coverURL != null) {
            composite.encodeNullableSerializableElement(descriptor, 7, stringSerializer, value.coverURL)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 8) || value.colorType != null) {
            composite.encodeNullableSerializableElement(descriptor, 8, stringSerializer, value.colorType)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 9) || value.productId != null) {
            composite.encodeNullableSerializableElement(descriptor, 9, stringSerializer, value.productId)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 10) || value.imageName != null) {
            composite.encodeNullableSerializableElement(descriptor, 10, stringSerializer, value.imageName)
        }
        // avgCrystalPrice is the second Int field, so it uses intSerializer. This matches entry 11
        // of childSerializers and the Int.serializer() used when decoding index 11.
        if (composite.shouldEncodeElementDefault(descriptor, 11) || value.avgCrystalPrice != null) {
            composite.encodeNullableSerializableElement(descriptor, 11, intSerializer, value.avgCrystalPrice)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 12) || value.species != null) {
            composite.encodeNullableSerializableElement(descriptor, 12, stringSerializer, value.species)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 13) || value.status != null) {
            composite.encodeNullableSerializableElement(descriptor, 13, stringSerializer, value.status)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 14) || value.createBy != null) {
            composite.encodeNullableSerializableElement(descriptor, 14, stringSerializer, value.createBy)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 15) || value.createTime != null) {
            composite.encodeNullableSerializableElement(descriptor, 15, stringSerializer, value.createTime)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 16) || value.updateBy != null) {
            composite.encodeNullableSerializableElement(descriptor, 16, stringSerializer, value.updateBy)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 17) || value.updateTime != null) {
            composite.encodeNullableSerializableElement(descriptor, 17, stringSerializer, value.updateTime)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 18) || value.remark != null) {
            composite.encodeNullableSerializableElement(descriptor, 18, stringSerializer, value.remark)
        }
        // The structure is closed after all nineteen checks. The order of the blocks above is the
        // order in which keys appear in the output.
        composite.endStructure(descriptor)
    }

    /**
     * Collects values by descriptor index into untyped locals, then casts them once the structure
     * is closed. Keys may arrive in any order. The loop stops when decodeElementIndex returns -1
     * and throws SerializationException for any index outside 0 to 18.
     */
    override fun deserialize(decoder: Decoder): PalCosmetic {
        val composite = decoder.beginStructure(descriptor)
        var decoding = true
        var index: Int
        // Bit n of seen is set when element n is read. For example, input with id, count and
        // remark gives 1 + 32 + 262144 = 262177. A repeated key ORs the same bit again, so seen
        // records only which keys appeared, not how often.
        var seen = 0
        // Each local starts as null, and stays null for any key that never arrives. When its key
        // is read, the current value is passed back to decodeNullableSerializableElement as the
        // previous value.
        var id: Any? = null
        var type: Any? = null
        var name: Any? = null
        var desc: Any? = null

        var rarity: Any? = null
        var count: Any? = null
        var imageURL: Any? = null
        var coverURL: Any? = null
        var colorType: Any? = null
        var productId: Any? = null
        var imageName: Any? = null
        var avgCrystalPrice: Any? = null
        var species: Any? = null
        var status: Any? = null
        var createBy: Any? = null
        var createTime: Any? = null
        var updateBy: Any? = null
        var updateTime: Any? = null
        var remark: Any? = null
        while (decoding) {
            index = composite.decodeElementIndex(descriptor)
            when (index) {
                -1 -> {
                    decoding = false
                }
                0 -> {
                    // Each branch sets its bit before reading, so the bit for index n is 1 shl n.
                    // This runs from 1 for id up to 262144 for remark at index 18.
                    seen = seen or 1
                    id = composite.decodeNullableSerializableElement(descriptor, 0, String.serializer(), id)
                }
                1 -> {
                    seen = seen or 2
                    type = composite.decodeNullableSerializableElement(descriptor, 1, String.serializer(), type)
                }
                2 -> {
                    seen = seen or 4
                    name = composite.decodeNullableSerializableElement(descriptor, 2, String.serializer(), name)
                }
                3 -> {
                    seen = seen or 8
                    desc = composite.decodeNullableSerializableElement(descriptor, 3, String.serializer(), desc)
                }
                4 -> {
                    seen = seen or 16
                    rarity = composite.decodeNullableSerializableElement(descriptor, 4, String.serializer(), rarity)
                }
                5 -> {
                    seen = seen or 32
                    // Indices 5 and 11 are the only elements read with Int.serializer(). This
                    // matches the Int entries in childSerializers and the intSerializer writes in
                    // serialize.
                    count = composite.decodeNullableSerializableElement(descriptor, 5, Int.serializer(), count)
                }
                6 -> {
                    seen = seen or 64
                    imageURL = composite.decodeNullableSerializableElement(descriptor, 6, String.serializer(), imageURL)
                }
                7 -> {
                    seen = seen or 128
                    coverURL = composite.decodeNullableSerializableElement(descriptor, 7, String.serializer(), coverURL)
                }
                8 -> {
                    seen = seen or 256
                    colorType = composite.decodeNullableSerializableElement(descriptor, 8, String.serializer(), colorType)
                }
                9 -> {
                    seen = seen or 512
                    productId = composite.decodeNullableSerializableElement(descriptor, 9, String.serializer(), productId)
                }
                10 -> {
                    seen = seen or 1024
                    imageName = composite.decodeNullableSerializableElement(descriptor, 10, String.serializer(), imageName)
                }
                11 -> {
                    seen = seen or 2048
                    avgCrystalPrice = composite.decodeNullableSerializableElement(descriptor, 11, Int.serializer(), avgCrystalPrice)
                }
                12 -> {
                    seen = seen or 4096
                    species = composite.decodeNullableSerializableElement(descriptor, 12, String.serializer(), species)
                }
                13 -> {
                    seen = seen or 8192
                    status = composite.decodeNullableSerializableElement(descriptor, 13, String.serializer(), status)
                }
                14 -> {
                    seen = seen or 16384
                    createBy = composite.decodeNullableSerializableElement(descriptor, 14, String.serializer(), createBy)
                }
                15 -> {
                    seen = seen or 32768
                    createTime = composite.decodeNullableSerializableElement(descriptor, 15, String.serializer(), createTime)
                }
                16 -> {
                    seen = seen or 65536
                    updateBy = composite.decodeNullableSerializableElement(descriptor, 16, String.serializer(), updateBy)
                }
                17 -> {
                    seen = seen or 131072
                    updateTime = composite.decodeNullableSerializableElement(descriptor, 17, String.serializer(), updateTime)
                }
                18 -> {
                    seen = seen or 262144
                    remark = composite.decodeNullableSerializableElement(descriptor, 18, String.serializer(), remark)
                }
                else -> {
                    throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
                }
            }
        }
        // endStructure runs only after -1 is returned, so the decoder has reported every key
        // before the object is built.
        composite.endStructure(descriptor)
        // Arguments follow descriptor order after seen. Each cast is to the nullable type of its
        // element, so an absent key passes null and the cast still succeeds.
        return PalCosmetic(
            seen,
            id as String?,
            type as String?,
            name as String?,
            desc as String?,
            rarity as String?,
            count as Int?,
            imageURL as String?,
            coverURL as String?,
            colorType as String?,
            productId as String?,
            imageName as String?,
            avgCrystalPrice as Int?,
            species as String?,
            status as String?,
            createBy as String?,
            createTime as String?,
            updateBy as String?,
            updateTime as String?,
            remark as String?
        )
    }
}
