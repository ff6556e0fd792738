/*
 * Serializer for GemstoneRecordListWrapper with three optional elements: a
 * GemstoneRecordPageWrapper at index 0 and the gem and crystal counts at 1 and 2. serialize leaves
 * out each element that equals its default unless the format asks for defaults. deserialize reads
 * elements in any order until DECODE_DONE and records each one seen in a bit of bitMask0. Elements
 * that were not seen fall back to the same defaults that serialize omits.
 */
package app.net.result

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object GemstoneRecordListWrapperSerializer : GeneratedSerializer<GemstoneRecordListWrapper> {
  internal const val LIST = 0

  internal const val GEM = 1

  internal const val CRYSTAL = 2

  /**
   * The element() order here fixes indexes 0 to 2 and must match LIST, GEM and CRYSTAL.
   */
  override val descriptor: SerialDescriptor =
      buildClassSerialDescriptor("emmo.diary.app.entity.net.result.GemstoneRecordListWrapper") {
        element("list", GemstoneRecordPageWrapper.serializer().descriptor, isOptional = true)
        element("gem", Int.serializer().descriptor, isOptional = true)
        element("crystal", Int.serializer().descriptor, isOptional = true)
      }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(GemstoneRecordPageWrapper.serializer(), Int.serializer(), Int.serializer())

  override fun serialize(encoder: Encoder, value: GemstoneRecordListWrapper) {
    val output = encoder.beginStructure(descriptor)
    val serialDesc = descriptor
    // Omission relies on != against a new GemstoneRecordPageWrapper(), so the list is left out
    // only when its equals reports a match.
    if (output.shouldEncodeElementDefault(serialDesc, LIST) || value.list != GemstoneRecordPageWrapper()) {
      output.encodeSerializableElement(serialDesc, LIST, GemstoneRecordPageWrapper.serializer(), value.list)
    }
    if (output.shouldEncodeElementDefault(serialDesc, GEM) || value.gem != 0) {
      output.encodeIntElement(serialDesc, GEM, value.gem)
    }
    if (output.shouldEncodeElementDefault(serialDesc, CRYSTAL) || value.crystal != 0) {
      output.encodeIntElement(serialDesc, CRYSTAL, value.crystal)
    }
    output.endStructure(descriptor)
  }

  override fun deserialize(decoder: Decoder): GemstoneRecordListWrapper {
    // Bits 0b1, 0b10 and 0b100 mark list, gem and crystal as read. For example, input {"gem":3}
    // sets only 0b10, giving gem 3, crystal 0 and a default GemstoneRecordPageWrapper().
    var bitMask0 = 0
    var local0: GemstoneRecordPageWrapper? = null
    var local1: Int = 0
    var local2: Int = 0
    val input = decoder.beginStructure(descriptor)
    loop@ while (true) {
      when (val index = input.decodeElementIndex(descriptor)) {
        CompositeDecoder.DECODE_DONE -> break@loop
        0 -> {
          local0 = input.decodeSerializableElement(descriptor, LIST, GemstoneRecordPageWrapper.serializer(), local0)
          bitMask0 = bitMask0 or 0b1
        }
        1 -> {
          // A repeated key overwrites the earlier value; the bit is simply set again.
          local1 = input.decodeIntElement(descriptor, GEM)
          bitMask0 = bitMask0 or 0b10
        }
        2 -> {
          local2 = input.decodeIntElement(descriptor, CRYSTAL)
          bitMask0 = bitMask0 or 0b100
        }
        else -> throw SerializationException("Unknown element index: $index")
      }
    }
    input.endStructure(descriptor)
    return GemstoneRecordListWrapper(
      list = if ((bitMask0 and 0b1) == 0) GemstoneRecordPageWrapper() else local0!!,
      gem = if ((bitMask0 and 0b10) == 0) 0 else local1,
      crystal = if ((bitMask0 and 0b100) == 0) 0 else local2
    )
  }
}
