/*
 * Converts GameRecord to and from a structure of five elements: two strings, a long, a string and
 * a long. The descriptor built in init fixes the element indices that serialize and deserialize
 * share, and every element is optional. Encoding omits any value equal to the empty string or zero
 * unless the format asks for defaults. Decoding collects whatever elements arrive and passes them
 * to a GameRecord constructor, together with a mask of which ones were seen.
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
public object GameRecordSerializer : GeneratedSerializer<GameRecord> {
  public override val descriptor: SerialDescriptor

  init {
    val result = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.result.GameRecord", this, 5)
    result.addElement("id", true)
    result.addElement("gameCode", true)
    result.addElement("score", true)
    result.addElement("weekStart", true)
    result.addElement("createdAt", true)
    this.descriptor = result
  }

  public override fun typeParametersSerializers(): Array<KSerializer<*>> =
      super.typeParametersSerializers()

  public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer(),
      Long.serializer(), String.serializer(), Long.serializer())

  public override fun serialize(encoder: Encoder, `value`: GameRecord) {
    val serialDesc = descriptor
    val output = encoder.beginStructure(serialDesc)
    // With default settings, a record whose id is the empty string and whose score is 0 writes
    // neither element, so a reader must treat their absence as those values.
    if (output.shouldEncodeElementDefault(serialDesc, 0) || `value`.id != "")
        output.encodeStringElement(serialDesc, 0, `value`.id)
    if (output.shouldEncodeElementDefault(serialDesc, 1) || `value`.gameCode != "")
        output.encodeStringElement(serialDesc, 1, `value`.gameCode)
    if (output.shouldEncodeElementDefault(serialDesc, 2) || `value`.score != 0L)
        output.encodeLongElement(serialDesc, 2, `value`.score)
    if (output.shouldEncodeElementDefault(serialDesc, 3) || `value`.weekStart != "")
        output.encodeStringElement(serialDesc, 3, `value`.weekStart)
    if (output.shouldEncodeElementDefault(serialDesc, 4) || `value`.createdAt != 0L)
        output.encodeLongElement(serialDesc, 4, `value`.createdAt)
    output.endStructure(serialDesc)
  }

  public override fun deserialize(decoder: Decoder): GameRecord {
    val serialDesc = descriptor
    val input = decoder.beginStructure(serialDesc)
    // one bit per element read from the input
    var bitMask0 = 0
    var id: String? = null
    var gameCode: String? = null
    // The long locals start at zero while the string locals start as null; the mask, not these
    // starting values, records whether an element was present.
    var score: Long = 0L
    var weekStart: String? = null
    var createdAt: Long = 0L
    var readAll = true
    loop@ while (readAll) {
      val index = input.decodeElementIndex(serialDesc)
      when (index) {
        CompositeDecoder.DECODE_DONE -> readAll = false
        0 -> {
          id = input.decodeStringElement(serialDesc, 0)
          bitMask0 = bitMask0 or 0x1
        }
        1 -> {
          gameCode = input.decodeStringElement(serialDesc, 1)
          bitMask0 = bitMask0 or 0x2
        }
        2 -> {
          score = input.decodeLongElement(serialDesc, 2)
          bitMask0 = bitMask0 or 0x4
        }
        3 -> {
          weekStart = input.decodeStringElement(serialDesc, 3)
          bitMask0 = bitMask0 or 0x8
        }
        4 -> {
          createdAt = input.decodeLongElement(serialDesc, 4)
          bitMask0 = bitMask0 or 0x10
        }
        else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
      }
    }
    input.endStructure(serialDesc)
    // The arguments put the mask first and the two longs before the three strings, which differs
    // from element order, so this call must be kept matching GameRecord's constructor rather than
    // the descriptor.
    return GameRecord(bitMask0, score, createdAt, id, gameCode, weekStart)
  }
}
