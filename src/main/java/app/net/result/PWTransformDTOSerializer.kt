/*
 * Converts PWTransformDTO to and from six doubles stored under the element names a, b, c, d, tx
 * and ty. serialize shows how properties map to those names: scaleX to a, skewY to b, skewX to c,
 * scaleY to d, translateX to tx and translateY to ty. Encoding leaves out a value that equals 1.0
 * for the two scale properties or 0.0 for the other four. Decoding gathers whichever elements
 * arrive and hands them, with a presence mask, to the PWTransformDTO constructor.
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
public object PWTransformDTOSerializer : GeneratedSerializer<PWTransformDTO> {
  public override val descriptor: SerialDescriptor

  init {
    val result = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.result.PWTransformDTO", this, 6)
    result.addElement("a", true)
    result.addElement("b", true)
    result.addElement("c", true)
    result.addElement("d", true)
    result.addElement("tx", true)
    result.addElement("ty", true)
    this.descriptor = result
  }

  public override fun typeParametersSerializers(): Array<KSerializer<*>> =
      super.typeParametersSerializers()

  public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Double.serializer(), Double.serializer(),
      Double.serializer(), Double.serializer(), Double.serializer(), Double.serializer())

  public override fun serialize(encoder: Encoder, `value`: PWTransformDTO) {
    val serialDesc = descriptor
    // With default settings, an identity transform (both scales 1.0 and everything else 0.0)
    // writes no elements at all between here and endStructure.
    val output = encoder.beginStructure(serialDesc)
    // compareTo is used rather than != so that 0.0 and -0.0 count as different and NaN counts as
    // equal to itself; for example, a translateX of -0.0 compares unequal to 0.0 and is written.
    if (output.shouldEncodeElementDefault(serialDesc, 0) || `value`.scaleX.compareTo(1.0) != 0)
        output.encodeDoubleElement(serialDesc, 0, `value`.scaleX)
    if (output.shouldEncodeElementDefault(serialDesc, 1) || `value`.skewY.compareTo(0.0) != 0)
        output.encodeDoubleElement(serialDesc, 1, `value`.skewY)
    if (output.shouldEncodeElementDefault(serialDesc, 2) || `value`.skewX.compareTo(0.0) != 0)
        output.encodeDoubleElement(serialDesc, 2, `value`.skewX)
    if (output.shouldEncodeElementDefault(serialDesc, 3) || `value`.scaleY.compareTo(1.0) != 0)
        output.encodeDoubleElement(serialDesc, 3, `value`.scaleY)
    if (output.shouldEncodeElementDefault(serialDesc, 4) || `value`.translateX.compareTo(0.0) != 0)
        output.encodeDoubleElement(serialDesc, 4, `value`.translateX)
    if (output.shouldEncodeElementDefault(serialDesc, 5) || `value`.translateY.compareTo(0.0) != 0)
        output.encodeDoubleElement(serialDesc, 5, `value`.translateY)
    output.endStructure(serialDesc)
  }

  public override fun deserialize(decoder: Decoder): PWTransformDTO {
    val serialDesc = descriptor
    val input = decoder.beginStructure(serialDesc)
    // one bit per element read from the input
    var bitMask0 = 0
    // All six locals start at 0.0, even a and d, whose encode-side comparison value is 1.0, so
    // only the mask passed along distinguishes a missing a from a decoded 0.0.
    var a: Double = 0.0
    var b: Double = 0.0
    var c: Double = 0.0
    var d: Double = 0.0
    var tx: Double = 0.0
    var ty: Double = 0.0
    var readAll = true
    loop@ while (readAll) {
      val index = input.decodeElementIndex(serialDesc)
      when (index) {
        CompositeDecoder.DECODE_DONE -> readAll = false
        0 -> {
          a = input.decodeDoubleElement(serialDesc, 0)
          bitMask0 = bitMask0 or 0x1
        }
        1 -> {
          b = input.decodeDoubleElement(serialDesc, 1)
          bitMask0 = bitMask0 or 0x2
        }
        2 -> {
          c = input.decodeDoubleElement(serialDesc, 2)
          bitMask0 = bitMask0 or 0x4
        }
        3 -> {
          d = input.decodeDoubleElement(serialDesc, 3)
          bitMask0 = bitMask0 or 0x8
        }
        4 -> {
          tx = input.decodeDoubleElement(serialDesc, 4)
          bitMask0 = bitMask0 or 0x10
        }
        5 -> {
          ty = input.decodeDoubleElement(serialDesc, 5)
          bitMask0 = bitMask0 or 0x20
        }
        else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
      }
    }
    input.endStructure(serialDesc)
    // The locals follow the mask in element order a, b, c, d, tx, ty; the mask is 0x3F when all
    // six were read.
    return PWTransformDTO(bitMask0, a, b, c, d, tx, ty)
  }
}
