/*
 * Serializer for FlowerListResult with one optional element, "list", at index 0. serialize writes
 * the list only when it differs from empty or the format asks for defaults. deserialize loops over
 * decodeElementIndex until DECODE_DONE and records in a bitmask whether the element was seen. The
 * descriptor, childSerializers and both directions take the same ListSerializer instance from the
 * lazy array.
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
internal object FlowerListResultSerializer : GeneratedSerializer<FlowerListResult> {
  /**
   * Element index in the descriptor; it must match the order of element() calls below and the slot
   * in serializers.
   */
  internal const val LIST = 0

  // Element serializers, created on first use
  private val serializers = arrayOf(
      lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(FlowerListItem.serializer()) })

  /**
   * isOptional = true lets input leave out "list"; deserialize then supplies the empty default.
   */
  override val descriptor: SerialDescriptor =
      buildClassSerialDescriptor("emmo.diary.app.entity.net.result.FlowerListResult") {
        element("list", serializers[LIST].value.descriptor, isOptional = true)
      }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(serializers[0].value)

  override fun serialize(encoder: Encoder, value: FlowerListResult) {
    val output = encoder.beginStructure(descriptor)
    val serialDesc = descriptor
    // shouldEncodeElementDefault is true when the format is set to encode defaults (for Json,
    // encodeDefaults = true). Otherwise an empty list is left out, so FlowerListResult() writes
    // {}.
    if (output.shouldEncodeElementDefault(serialDesc, LIST) || value.list != emptyList<FlowerListItem>()) {
      output.encodeSerializableElement(serialDesc, LIST, serializers[LIST].value, value.list)
    }
    output.endStructure(descriptor)
  }

  override fun deserialize(decoder: Decoder): FlowerListResult {
    // Bit 0 records whether "list" was read. When it is unset the list falls back to empty instead
    // of the null held in list.
    var bitMask0 = 0
    var list: List<app.net.result.FlowerListItem>? = null
    val input = decoder.beginStructure(descriptor)
    loop@ while (true) {
      when (val index = input.decodeElementIndex(descriptor)) {
        CompositeDecoder.DECODE_DONE -> break@loop
        0 -> {
          list = input.decodeSerializableElement(descriptor, LIST, serializers[LIST].value, list)
          bitMask0 = bitMask0 or 0b1
        }
        else -> throw SerializationException("Unknown element index: $index")
      }
    }
    input.endStructure(descriptor)
    // The `!!` is reached only when bit 0 is set, which means list was assigned by the decoder.
    return FlowerListResult(
      list = if ((bitMask0 and 0b1) == 0) emptyList() else list!!
    )
  }
}
