/*
 * Converts PalWorldItem to and from a structure of twelve optional elements, whose indices are
 * shared by the descriptor, childSerializers, serialize and deserialize; all four and the closing
 * constructor call must change together. Category goes through PWItemCategory.serializer(), and
 * the unlockOptions list goes through a lazily created serializer held in PalWorldItem's
 * companion. PWPlacedItemSerializer uses this object for its nested item. Elements at their
 * defaults are skipped on write unless the format asks for defaults, and missing elements read
 * back as those defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.result

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object PalWorldItemSerializer : GeneratedSerializer<PalWorldItem> {
    /**
     * These names become the encoded keys. unlockoptionJSON, a nullable string, and unlockOptions,
     * a list, are separate elements, and nothing in this serializer links one to the other.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("emmo.diary.app.entity.net.result.PalWorldItem") {
        val children = childSerializers()
        element("id", children[0].descriptor, isOptional = true)
        element("cateType", children[1].descriptor, isOptional = true)
        element("name", children[2].descriptor, isOptional = true)
        element("imageUrl", children[3].descriptor, isOptional = true)
        element("assetsUrl", children[4].descriptor, isOptional = true)
        element("routeUrl", children[5].descriptor, isOptional = true)
        element("width", children[6].descriptor, isOptional = true)
        element("height", children[7].descriptor, isOptional = true)
        element("unlockoptionJSON", children[8].descriptor, isOptional = true)
        element("unlockOptions", children[9].descriptor, isOptional = true)
        element("actionType", children[10].descriptor, isOptional = true)
        element("tag", children[11].descriptor, isOptional = true)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    /**
     * Entry 9 reads the companion's lazy value, so building the descriptor at object
     * initialisation creates the unlockOptions list serializer at that point.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        PWItemCategory.serializer(),
        String.serializer(),
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        Double.serializer(),
        Double.serializer(),
        String.serializer().nullable,
        PalWorldItem.childSerializers[9].value,
        String.serializer().nullable,
        String.serializer().nullable,
    )

    override fun serialize(encoder: Encoder, value: PalWorldItem) {
        val output = encoder.beginStructure(descriptor)

        // An empty id, like an empty name below, counts as the default and is omitted unless
        // defaults are requested.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.id != "") {
            output.encodeStringElement(descriptor, 0, value.id)
        }

        // cateType is compared through equals with a newly constructed PWItemCategory().
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.cateType != PWItemCategory()) {
            output.encodeSerializableElement(descriptor, 1, PWItemCategory.serializer(), value.cateType)
        }

        if (output.shouldEncodeElementDefault(descriptor, 2) || value.name != "") {
            output.encodeStringElement(descriptor, 2, value.name)
        }

        // Each nullable string element (imageUrl, assetsUrl, routeUrl, unlockoptionJSON,
        // actionType and tag) is written only when non-null, or when defaults are requested, in
        // which case null is written explicitly.
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.imageUrl != null) {
            output.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.imageUrl)
        }

        if (output.shouldEncodeElementDefault(descriptor, 4) || value.assetsUrl != null) {
            output.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.assetsUrl)
        }

        if (output.shouldEncodeElementDefault(descriptor, 5) || value.routeUrl != null) {
            output.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.routeUrl)
        }

        // width and height default to 60.0 rather than 0, so a width of exactly 60.0 is omitted
        // while 0.0 is written. A NaN width compares unequal to 60.0 and is written.
        if (output.shouldEncodeElementDefault(descriptor, 6) || value.width.compareTo(60.0) != 0) {
            output.encodeDoubleElement(descriptor, 6, value.width)
        }

        if (output.shouldEncodeElementDefault(descriptor, 7) || value.height.compareTo(60.0) != 0) {
            output.encodeDoubleElement(descriptor, 7, value.height)
        }

        if (output.shouldEncodeElementDefault(descriptor, 8) || value.unlockoptionJSON != null) {
            output.encodeNullableSerializableElement(descriptor, 8, String.serializer(), value.unlockoptionJSON)
        }

        // An empty unlockOptions list equals emptyList<Any>() whatever its element type, so only
        // emptiness decides.
        if (output.shouldEncodeElementDefault(descriptor, 9) || value.unlockOptions != emptyList<Any>()) {
            output.encodeSerializableElement(
                descriptor,
                9,
                PalWorldItem.childSerializers[9].value,
                value.unlockOptions
            )
        }

        if (output.shouldEncodeElementDefault(descriptor, 10) || value.actionType != null) {
            output.encodeNullableSerializableElement(descriptor, 10, String.serializer(), value.actionType)
        }

        if (output.shouldEncodeElementDefault(descriptor, 11) || value.tag != null) {
            output.encodeNullableSerializableElement(descriptor, 11, String.serializer(), value.tag)
        }

        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): PalWorldItem {
        val input = decoder.beginStructure(descriptor)
        val childSerializers = PalWorldItem.childSerializers

        // width and height start at 60.0, so items without those keys get the same size that
        // serialize treats as the default. The other non-nullable fields start as null and get
        // their defaults after the loop.
        var id: String? = null
        var cateType: PWItemCategory? = null
        var name: String? = null
        var imageUrl: String? = null
        var assetsUrl: String? = null
        var routeUrl: String? = null
        var width: Double = 60.0
        var height: Double = 60.0
        var unlockoptionJSON: String? = null
        var unlockOptions: List<PWPlacedUnlock>? = null
        var actionType: String? = null
        var tag: String? = null

        loop@ while (true) {
            // Present keys arrive in input order as indices 0 to 11. DECODE_DONE ends the loop,
            // and any other index raises a SerializationException.
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> id = input.decodeStringElement(descriptor, 0)
                1 -> cateType = input.decodeSerializableElement(descriptor, 1, PWItemCategory.serializer(), cateType)
                2 -> name = input.decodeStringElement(descriptor, 2)
                3 -> imageUrl = input.decodeNullableSerializableElement(descriptor, 3, String.serializer(), imageUrl)
                4 -> assetsUrl = input.decodeNullableSerializableElement(descriptor, 4, String.serializer(), assetsUrl)
                5 -> routeUrl = input.decodeNullableSerializableElement(descriptor, 5, String.serializer(), routeUrl)
                6 -> width = input.decodeDoubleElement(descriptor, 6)
                7 -> height = input.decodeDoubleElement(descriptor, 7)
                8 -> unlockoptionJSON = input.decodeNullableSerializableElement(descriptor, 8, String.serializer(), unlockoptionJSON)
                9 -> unlockOptions = input.decodeSerializableElement(descriptor, 9, childSerializers[9].value, unlockOptions)
                10 -> actionType = input.decodeNullableSerializableElement(descriptor, 10, String.serializer(), actionType)
                11 -> tag = input.decodeNullableSerializableElement(descriptor, 11, String.serializer(), tag)
                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
            }
        }

        input.endStructure(descriptor)
        // A missing id and name become empty strings, cateType becomes PWItemCategory() and
        // unlockOptions an empty list, matching the values serialize skips. The nullable fields
        // stay null.
        return PalWorldItem(
            id = id ?: "",
            cateType = cateType ?: PWItemCategory(),
            name = name ?: "",
            imageUrl = imageUrl,
            assetsUrl = assetsUrl,
            routeUrl = routeUrl,
            width = width,
            height = height,
            unlockoptionJSON = unlockoptionJSON,
            unlockOptions = unlockOptions ?: emptyList(),
            actionType = actionType,
            tag = tag
        )
    }
}
