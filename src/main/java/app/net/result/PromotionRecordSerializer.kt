/*
 * Converts PromotionRecord to and from nine string keys for kotlinx.serialization, in the
 * generated-serializer form. The descriptor fixes the key names and indices 0 to 8, marks each key
 * optional and gives index 0 an extra JSON name. serialize and deserialize address the fields by
 * those indices. The fields are non-null strings: serialize omits empty ones unless defaults are
 * requested, and deserialize passes any absent one as null, together with a bitmask of the keys
 * read, to the PromotionRecord constructor.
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

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object PromotionRecordSerializer : GeneratedSerializer<PromotionRecord> {

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.result.PromotionRecord", this, 9).apply {
        addElement("operateActivitiesId", true)
        // alternative JSON name accepted for operateActivitiesId
        val jsonNames = kotlinx.serialization.json.JsonNames("thirdPartyPromotionId")
        // pushAnnotation attaches to the element added most recently, so this call must stay
        // between addElement("operateActivitiesId") and addElement("userId"). With Json, input
        // that uses thirdPartyPromotionId then decodes into index 0.
        pushAnnotation(jsonNames)
        addElement("userId", true)
        addElement("platform", true)
        addElement("workLink", true)
        addElement("picUrl", true)
        addElement("reviewStatus", true)
        addElement("failReason", true)
        addElement("redemptionCode", true)
        addElement("gmtCreate", true)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }

    /**
     * Nine plain String serializers in descriptor order, none of them nullable. They match the
     * non-null String properties that serialize passes to encodeStringElement.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = String.serializer()
        return arrayOf(stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer)
    }

    override fun serialize(encoder: Encoder, value: PromotionRecord) {
        val composite = encoder.beginStructure(descriptor)
        
        // The empty string is treated as the default here. For example, with encodeDefaults off, a
        // record whose only non-empty fields are userId and platform is written as just those two
        // keys.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.operateActivitiesId != "") {
            composite.encodeStringElement(descriptor, 0, value.operateActivitiesId)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.userId != "") {
            composite.encodeStringElement(descriptor, 1, value.userId)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.platform != "") {
            composite.encodeStringElement(descriptor, 2, value.platform)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 3) || value.workLink != "") {
            composite.encodeStringElement(descriptor, 3, value.workLink)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 4) || value.picUrl != "") {
            composite.encodeStringElement(descriptor, 4, value.picUrl)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 5) || value.reviewStatus != "") {
            composite.encodeStringElement(descriptor, 5, value.reviewStatus)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 6) || value.failReason != "") {
            composite.encodeStringElement(descriptor, 6, value.failReason)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 7) || value.redemptionCode != "") {
            composite.encodeStringElement(descriptor, 7, value.redemptionCode)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 8) || value.gmtCreate != "") {
            composite.encodeStringElement(descriptor, 8, value.gmtCreate)
        }
        composite.endStructure(descriptor)
    }

    /**
     * Keys can arrive in any order, and index 0 can arrive under either of its names. The loop
     * stops on -1, and any index outside 0 to 8 throws SerializationException.
     */
    override fun deserialize(decoder: Decoder): PromotionRecord {
        val composite = decoder.beginStructure(descriptor)
        var index: Int
        var decoding = true
        // seen gets bit 1 shl n for each index n read. For example,
        // {"thirdPartyPromotionId":"p1","platform":"web"} sets bits 1 and 4, so seen = 5 and
        // opActId = "p1".
        var seen = 0
        // These locals are nullable even though the fields are not, so a key that never arrives
        // reaches the constructor as null rather than as an empty string.
        var opActId: String? = null
        var userId: String? = null
        var plat: String? = null
        var workLink: String? = null
        var pic: String? = null
        var review: String? = null
        var fail: String? = null
        var redemptionCode: String? = null
        var gmtCreate: String? = null
        
        while (decoding) {
            index = composite.decodeElementIndex(descriptor)
            when (index) {
                -1 -> {
                    decoding = false
                }
                0 -> {
                    seen = seen or 1
                    // decodeStringElement returns the string directly, so a repeated key replaces
                    // the earlier value and sets the same bit again.
                    opActId = composite.decodeStringElement(descriptor, 0)
                }
                1 -> {
                    seen = seen or 2
                    userId = composite.decodeStringElement(descriptor, 1)
                }
                2 -> {
                    seen = seen or 4
                    plat = composite.decodeStringElement(descriptor, 2)
                }
                3 -> {
                    seen = seen or 8
                    workLink = composite.decodeStringElement(descriptor, 3)
                }
                4 -> {
                    seen = seen or 16
                    pic = composite.decodeStringElement(descriptor, 4)
                }
                5 -> {
                    seen = seen or 32
                    review = composite.decodeStringElement(descriptor, 5)
                }
                6 -> {
                    seen = seen or 64
                    fail = composite.decodeStringElement(descriptor, 6)
                }
                7 -> {
                    seen = seen or 128
                    redemptionCode = composite.decodeStringElement(descriptor, 7)
                }
                8 -> {
                    seen = seen or 256
                    gmtCreate = composite.decodeStringElement(descriptor, 8)
                }
                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
            }
        }
        // Closes the structure once the decoder reports no more keys, before any value is handed
        // on.
        composite.endStructure(descriptor)
        // Arguments follow descriptor order after seen. opActId holds index 0 whichever of its two
        // names the input used.
        return PromotionRecord(
            seen,
            opActId,
            userId,
            plat,
            workLink,
            pic,
            review,
            fail,
            redemptionCode,
            gmtCreate
        )
    }
}
