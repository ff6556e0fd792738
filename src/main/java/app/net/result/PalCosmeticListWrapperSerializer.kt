/*
 * Serializer for PalCosmeticListWrapper with two optional lists of PalCosmetic: "cosmeticList" at
 * index 0 and "accessoriesList" at index 1. serialize skips a list that is empty unless the format
 * asks for defaults. deserialize reads either list, in any order, until DECODE_DONE and puts an
 * empty list in place of any that never appeared. The descriptor, childSerializers and both
 * directions take their ListSerializer from the lazy serializers array by the same index.
 */
package app.net.result

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object PalCosmeticListWrapperSerializer : GeneratedSerializer<PalCosmeticListWrapper> {
  internal const val COSMETIC_LIST = 0

  internal const val ACCESSORIES_LIST = 1

  // Element serializers, created on first use
  private val serializers = arrayOf(
      lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(PalCosmetic.serializer()) },
      lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(PalCosmetic.serializer()) })

  /**
   * Elements must be declared in index order, with cosmeticList first and accessoriesList second.
   */
  override val descriptor: SerialDescriptor =
      buildClassSerialDescriptor("emmo.diary.app.entity.net.result.PalCosmeticListWrapper") {
        element("cosmeticList", serializers[COSMETIC_LIST].value.descriptor, isOptional = true)
        element("accessoriesList", serializers[ACCESSORIES_LIST].value.descriptor, isOptional = true)
      }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(serializers[0].value,
      serializers[1].value)

  override fun serialize(encoder: Encoder, value: PalCosmeticListWrapper) {
    val output = encoder.beginStructure(descriptor)
    val serialDesc = descriptor
    // With Json encodeDefaults off, PalCosmeticListWrapper() encodes as {}, and a wrapper holding
    // only accessories writes just accessoriesList.
    if (output.shouldEncodeElementDefault(serialDesc, COSMETIC_LIST) || value.cosmeticList != emptyList<PalCosmetic>()) {
      output.encodeSerializableElement(serialDesc, COSMETIC_LIST, serializers[COSMETIC_LIST].value,
          value.cosmeticList)
    }
    if (output.shouldEncodeElementDefault(serialDesc, ACCESSORIES_LIST) || value.accessoriesList != emptyList<PalCosmetic>()) {
      output.encodeSerializableElement(serialDesc, ACCESSORIES_LIST, serializers[ACCESSORIES_LIST].value,
          value.accessoriesList)
    }
    output.endStructure(descriptor)
  }

  override fun deserialize(decoder: Decoder): PalCosmeticListWrapper {
    // Bit 0b1 marks cosmeticList as read and 0b10 marks accessoriesList. For example,
    // {"accessoriesList":[]} leaves bitMask0 = 0b10, so cosmeticList becomes emptyList() and the
    // !! on it is never evaluated.
    var bitMask0 = 0
    var cosmeticList: List<PalCosmetic>? = null
    var accessoriesList: List<PalCosmetic>? = null
    val input = decoder.beginStructure(descriptor)
    loop@ while (true) {
      when (val index = input.decodeElementIndex(descriptor)) {
        CompositeDecoder.DECODE_DONE -> break@loop
        0 -> {
          cosmeticList = input.decodeSerializableElement(descriptor, COSMETIC_LIST,
              serializers[COSMETIC_LIST].value, cosmeticList)
          bitMask0 = bitMask0 or 0b1
        }
        1 -> {
          accessoriesList = input.decodeSerializableElement(descriptor, ACCESSORIES_LIST,
              serializers[ACCESSORIES_LIST].value, accessoriesList)
          bitMask0 = bitMask0 or 0b10
        }
        else -> throw SerializationException("Unknown element index: $index")
      }
    }
    input.endStructure(descriptor)
    return PalCosmeticListWrapper(
      cosmeticList = if ((bitMask0 and 0b1) == 0) emptyList() else cosmeticList!!,
      accessoriesList = if ((bitMask0 and 0b10) == 0) emptyList() else accessoriesList!!
    )
  }
}
