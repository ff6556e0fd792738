/*
 * Converts PromotionHistoryPage to and from a paged result holding records, total, size, current
 * and pages. All five elements are added as required and are always written, so no value is
 * omitted even when it is zero or empty. The records list uses the serializer held in
 * PromotionHistoryPage.childSerializers for the child list, encoding and decoding alike. The four
 * counters use the built-in long and int serializers.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.result

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
public object PromotionHistoryPageSerializer : GeneratedSerializer<PromotionHistoryPage> {
  public override val descriptor: SerialDescriptor

  init {
    val result = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.result.PromotionHistoryPage", this, 5)
    // Passing false marks records and the four counters as required in the descriptor.
    result.addElement("records", false)
    result.addElement("total", false)
    result.addElement("size", false)
    result.addElement("current", false)
    result.addElement("pages", false)
    this.descriptor = result
  }

  public override fun typeParametersSerializers(): Array<KSerializer<*>> =
      super.typeParametersSerializers()

  /**
   * The element types here must line up with the encode and decode calls below: a long for total
   * and ints for size, current and pages.
   */
  public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(PromotionHistoryPage.childSerializers[0].value,
      Long.serializer(), Int.serializer(), Int.serializer(), Int.serializer())

  public override fun serialize(encoder: Encoder, `value`: PromotionHistoryPage) {
    val serialDesc = descriptor
    val output = encoder.beginStructure(serialDesc)
    val typeParams = PromotionHistoryPage.childSerializers
    output.encodeSerializableElement(serialDesc, 0, typeParams[0].value, `value`.records)
    output.encodeLongElement(serialDesc, 1, `value`.total)
    output.encodeIntElement(serialDesc, 2, `value`.size)
    output.encodeIntElement(serialDesc, 3, `value`.current)
    output.encodeIntElement(serialDesc, 4, `value`.pages)
    output.endStructure(serialDesc)
  }

  public override fun deserialize(decoder: Decoder): PromotionHistoryPage {
    val serialDesc = descriptor
    val input = decoder.beginStructure(serialDesc)
    val typeParams = PromotionHistoryPage.childSerializers
    // one bit per element read from the input
    var bitMask0 = 0
    var local0: List<PromotionRecord?>? = null
    var local1: Long = 0L
    var local2: Int = 0
    var local3: Int = 0
    var local4: Int = 0
    var readAll = true
    loop@ while (readAll) {
      val index = input.decodeElementIndex(serialDesc)
      when (index) {
        CompositeDecoder.DECODE_DONE -> readAll = false
        0 -> {
          // The records list decoded so far is passed as the previous value, letting the list
          // serializer merge a repeated key into it.
          local0 = input.decodeSerializableElement(serialDesc, 0, typeParams[0].value, local0)
          bitMask0 = bitMask0 or 0x1
        }
        1 -> {
          local1 = input.decodeLongElement(serialDesc, 1)
          bitMask0 = bitMask0 or 0x2
        }
        2 -> {
          local2 = input.decodeIntElement(serialDesc, 2)
          bitMask0 = bitMask0 or 0x4
        }
        3 -> {
          local3 = input.decodeIntElement(serialDesc, 3)
          bitMask0 = bitMask0 or 0x8
        }
        4 -> {
          local4 = input.decodeIntElement(serialDesc, 4)
          bitMask0 = bitMask0 or 0x10
        }
        else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
      }
    }
    input.endStructure(serialDesc)
    // The mask goes first, then the five values in element order; the mask is 0x1F when all five
    // were read.
    return PromotionHistoryPage(bitMask0, local0, local1, local2, local3, local4)
  }
}
