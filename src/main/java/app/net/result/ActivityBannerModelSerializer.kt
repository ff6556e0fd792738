/*
 * Converts ActivityBannerModel to and from any kotlinx.serialization format by hand, using the
 * library's internal plugin types that the file-level suppression makes reachable. The descriptor
 * fixes twelve optional elements by name and index. The descriptor, childSerializers, serialize
 * and the when branches in deserialize all address fields by those same indices, so their orders
 * must stay aligned. Writing skips each field that still holds the value it treats as default,
 * unless the format asks for defaults. Reading accepts fields in any order, records each one seen
 * in a bit mask and hands mask and values to the model's constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.result

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object ActivityBannerModelSerializer : GeneratedSerializer<ActivityBannerModel> {
    final override val descriptor: SerialDescriptor = run {
        // Must equal the number of addElement calls below, because the descriptor sizes its name
        // and flag tables from this count.
        val elementsCount = 12
        PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.result.ActivityBannerModel", ActivityBannerModelSerializer, elementsCount).apply {
            // The true flag marks every element optional, so input that lacks one decodes without
            // a missing-field error and the field keeps its starting value.
            addElement("id", true)
            addElement("name", true)
            addElement("bannerUrl", true)
            addElement("thumbnailUrl", true)
            addElement("pageUrl", true)
            addElement("gemShopPageUrl", true)
            addElement("gemShopThumbnailUrl", true)
            addElement("palRafflePageUrl", true)
            addElement("palRaffleThumbnailUrl", true)
            addElement("worldItemPageUrl", true)
            addElement("worldItemThumbnailUrl", true)
            addElement("sort", true)
        }
    }

    /**
     * The model has no type parameters, so there is nothing to supply here.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    /**
     * One entry per element index, in descriptor order: indices 5 to 10 are nullable strings
     * because those fields may hold null, and index 11 is the Int sort.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer,
        StringSerializer,
        StringSerializer,
        StringSerializer,
        StringSerializer,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        IntSerializer,
    )

    override fun serialize(encoder: Encoder, value: ActivityBannerModel) {
        val desc = descriptor
        val composite = encoder.beginStructure(desc)
        // shouldEncodeElementDefault returns true when the format is set to write defaults, as
        // with Json's encodeDefaults; otherwise a field equal to the value tested here is left out
        // of the output.
        if (composite.shouldEncodeElementDefault(desc, 0) || value.id != "") {
            composite.encodeStringElement(desc, 0, value.id)
        }
        if (composite.shouldEncodeElementDefault(desc, 1) || value.name != "") {
            composite.encodeStringElement(desc, 1, value.name)
        }
        if (composite.shouldEncodeElementDefault(desc, 2) || value.bannerUrl != "") {
            composite.encodeStringElement(desc, 2, value.bannerUrl)
        }
        if (composite.shouldEncodeElementDefault(desc, 3) || value.thumbnailUrl != "") {
            composite.encodeStringElement(desc, 3, value.thumbnailUrl)
        }
        if (composite.shouldEncodeElementDefault(desc, 4) || value.pageUrl != "") {
            composite.encodeStringElement(desc, 4, value.pageUrl)
        }
        // For the nullable URLs the skipped value is null, so a null URL is omitted unless
        // defaults are written; a non-null one is written with the plain string serializer.
        if (composite.shouldEncodeElementDefault(desc, 5) || value.gemShopPageUrl != null) {
            composite.encodeNullableSerializableElement(desc, 5, StringSerializer, value.gemShopPageUrl)
        }
        if (composite.shouldEncodeElementDefault(desc, 6) || value.gemShopThumbnailUrl != null) {
            composite.encodeNullableSerializableElement(desc, 6, StringSerializer, value.gemShopThumbnailUrl)
        }
        if (composite.shouldEncodeElementDefault(desc, 7) || value.palRafflePageUrl != null) {
            composite.encodeNullableSerializableElement(desc, 7, StringSerializer, value.palRafflePageUrl)
        }
        if (composite.shouldEncodeElementDefault(desc, 8) || value.palRaffleThumbnailUrl != null) {
            composite.encodeNullableSerializableElement(desc, 8, StringSerializer, value.palRaffleThumbnailUrl)
        }
        if (composite.shouldEncodeElementDefault(desc, 9) || value.worldItemPageUrl != null) {
            composite.encodeNullableSerializableElement(desc, 9, StringSerializer, value.worldItemPageUrl)
        }
        if (composite.shouldEncodeElementDefault(desc, 10) || value.worldItemThumbnailUrl != null) {
            composite.encodeNullableSerializableElement(desc, 10, StringSerializer, value.worldItemThumbnailUrl)
        }
        // A sort of 0 is dropped unless defaults are written, and reading then restores 0 because
        // that is where the local starts.
        if (composite.shouldEncodeElementDefault(desc, 11) || value.sort != 0) {
            composite.encodeIntElement(desc, 11, value.sort)
        }
        // Closes the object; it must come after every element write, or the format is left with an
        // unfinished structure.
        composite.endStructure(desc)
    }

    override fun deserialize(decoder: Decoder): ActivityBannerModel {
        val desc = descriptor
        val composite = decoder.beginStructure(desc)
        // Bit i is set once element i has been read; input holding only id and sort gives 1 or
        // 2048 = 2049.
        var bitMask0 = 0
        // Each local starts at the value serialize skips for that field, so a field left out when
        // writing comes back unchanged when read.
        var id = ""
        var name = ""
        var bannerUrl = ""
        var thumbnailUrl = ""
        var pageUrl = ""
        var gemShopPageUrl: String? = null
        var gemShopThumbnailUrl: String? = null
        var palRafflePageUrl: String? = null
        var palRaffleThumbnailUrl: String? = null
        var worldItemPageUrl: String? = null
        var worldItemThumbnailUrl: String? = null
        var sort = 0
        // The loop ends only when the decoder returns -1 to signal the end of the structure; any
        // index above 11 throws a SerializationException.
        var unknownField = true
        loop@ while (unknownField) {
            // Indices arrive in input order, not descriptor order; if a key repeats, its branch
            // runs again and the later value replaces the earlier one.
            when (val elementIndex = composite.decodeElementIndex(desc)) {
                -1 -> {
                    unknownField = false
                    break@loop
                }
                0 -> {
                    id = composite.decodeStringElement(desc, 0)
                    bitMask0 = bitMask0 or 1
                }
                1 -> {
                    name = composite.decodeStringElement(desc, 1)
                    bitMask0 = bitMask0 or 2
                }
                2 -> {
                    bannerUrl = composite.decodeStringElement(desc, 2)
                    bitMask0 = bitMask0 or 4
                }
                3 -> {
                    thumbnailUrl = composite.decodeStringElement(desc, 3)
                    bitMask0 = bitMask0 or 8
                }
                4 -> {
                    pageUrl = composite.decodeStringElement(desc, 4)
                    bitMask0 = bitMask0 or 16
                }
                5 -> {
                    // The current value is passed as the previous value, as this decode call
                    // expects; an explicit null in the input sets the field back to null.
                    gemShopPageUrl = composite.decodeNullableSerializableElement(desc, 5, StringSerializer, gemShopPageUrl)
                    bitMask0 = bitMask0 or 32
                }
                6 -> {
                    gemShopThumbnailUrl = composite.decodeNullableSerializableElement(desc, 6, StringSerializer, gemShopThumbnailUrl)
                    bitMask0 = bitMask0 or 64
                }
                7 -> {
                    palRafflePageUrl = composite.decodeNullableSerializableElement(desc, 7, StringSerializer, palRafflePageUrl)
                    bitMask0 = bitMask0 or 128
                }
                8 -> {
                    palRaffleThumbnailUrl = composite.decodeNullableSerializableElement(desc, 8, StringSerializer, palRaffleThumbnailUrl)
                    bitMask0 = bitMask0 or 256
                }
                9 -> {
                    worldItemPageUrl = composite.decodeNullableSerializableElement(desc, 9, StringSerializer, worldItemPageUrl)
                    bitMask0 = bitMask0 or 512
                }
                10 -> {
                    worldItemThumbnailUrl = composite.decodeNullableSerializableElement(desc, 10, StringSerializer, worldItemThumbnailUrl)
                    bitMask0 = bitMask0 or 1024
                }
                11 -> {
                    sort = composite.decodeIntElement(desc, 11)
                    bitMask0 = bitMask0 or 2048
                }
                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (elementIndex))
            }
        }
        // Must follow the loop so the decoder can consume the end of the object before the model
        // is built.
        composite.endStructure(desc)
        // Here sort comes right after the mask, ahead of the strings, unlike the descriptor order;
        // the argument order must match the model constructor's parameter order.
        return ActivityBannerModel(bitMask0, sort, id, name, bannerUrl, thumbnailUrl, pageUrl, gemShopPageUrl, gemShopThumbnailUrl, palRafflePageUrl, palRaffleThumbnailUrl, worldItemPageUrl, worldItemThumbnailUrl)
    }
}
