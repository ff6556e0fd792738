/*
 * Encodes and decodes PalCosmeticGroupListWrapper as a structure with one optional element,
 * cosmeticList. Its list serializer is fetched lazily from the wrapper's childSerializers at index
 * 0 and cast to the list type. childSerializers, serialize and deserialize all use that same
 * lazily resolved serializer, so changing that entry changes all three.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.result

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object PalCosmeticGroupListWrapperSerializer : GeneratedSerializer<PalCosmeticGroupListWrapper> {
  final override val descriptor: SerialDescriptor

  init {
    val serialDesc = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.result.PalCosmeticGroupListWrapper", this, 1)
    serialDesc.addElement("cosmeticList", true)
    descriptor = serialDesc
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(PalCosmeticGroupListWrapper.childSerializers[0].value as KSerializer<*>)

  override fun serialize(encoder: Encoder, value: PalCosmeticGroupListWrapper) {
    val serialDesc = descriptor
    val output = encoder.beginStructure(serialDesc)
    // The comparison is structural, so any empty list is skipped unless the format asks for
    // defaults, while a list with one group is written.
    if (output.shouldEncodeElementDefault(descriptor, 0) || value.cosmeticList != emptyList<PalCosmeticGroup>()) {
      output.encodeSerializableElement(descriptor, 0, PalCosmeticGroupListWrapper.childSerializers[0].value as KSerializer<List<PalCosmeticGroup>>, value.cosmeticList)
    }
    output.endStructure(descriptor)
  }

  override fun deserialize(decoder: Decoder): PalCosmeticGroupListWrapper {
    var bitMask0 = 0
    var cosmeticList: List<PalCosmeticGroup>? = null
    val serialDesc = descriptor
    val input = decoder.beginStructure(serialDesc)
    var decoding = true
    while (decoding) {
      val index = input.decodeElementIndex(descriptor)
      if (index == -1) {
        decoding = false
      } else {
        if (index != 0) {
          throw SerializationException("An unknown field for index $index")
        }
        // Passes the current list as the previous value; any index other than 0 has already thrown
        // by this point.
        cosmeticList = input.decodeSerializableElement(descriptor, 0, PalCosmeticGroupListWrapper.childSerializers[0].value as KSerializer<List<PalCosmeticGroup>>, cosmeticList)
        bitMask0 = bitMask0 or 1
      }
    }
    input.endStructure(descriptor)
    // The mask is 1 when cosmeticList was read and 0 otherwise. It goes to the wrapper's
    // constructor along with the list, which is still null when the element was absent.
    return PalCosmeticGroupListWrapper(bitMask0, cosmeticList)
  }
}
