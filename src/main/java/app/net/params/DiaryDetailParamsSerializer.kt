/*
 * Hand-written kotlinx.serialization serializer for DiaryDetailParams in the form the plugin
 * generates. The descriptor lists three elements: the inherited version and userId, both optional,
 * then serverId, which is required. deserialize reads elements in whatever order the decoder
 * gives, records each one seen in a bitmask, and insists on serverId. It then builds the object
 * and passes the mask and inherited values to readBase. serialize writes the inherited pair
 * through BaseParams.writeSelf before serverId, so the element indices here must stay in step with
 * that helper.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package app.net.params

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

object DiaryDetailParamsSerializer : GeneratedSerializer<DiaryDetailParams> {
  /**
   * The order of addElement calls fixes the indices 0, 1 and 2 that the when branches in
   * deserialize and the encodeStringElement call in serialize rely on.
   */
  private val serialDescriptor = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.params.DiaryDetailParams", this, 3).apply {
    addElement("version", true)
    addElement("userId", true)
    addElement("serverId")
  }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer(), String.serializer())

  override fun deserialize(decode: Decoder): DiaryDetailParams {
    // Bit 1 marks version, bit 2 marks userId and bit 4 marks serverId.
    var bitMask0 = 0
    var version: String? = null
    var userId: String? = null
    var serverId: String? = null
    val inp = decode.beginStructure(descriptor)
    mainLoop@ while (true) {
      when (val idx = inp.decodeElementIndex(descriptor)) {
        CompositeDecoder.DECODE_DONE -> break@mainLoop
        0 -> {
          version = inp.decodeStringElement(descriptor, idx)
          bitMask0 = bitMask0 or 1
        }
        1 -> {
          userId = inp.decodeStringElement(descriptor, idx)
          bitMask0 = bitMask0 or 2
        }
        2 -> {
          serverId = inp.decodeStringElement(descriptor, idx)
          bitMask0 = bitMask0 or 4
        }
        else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (idx))
      }
    }
    inp.endStructure(descriptor)
    // Input holding only version and userId gives a mask of 3, and 3 and 4 is 0, so the exception
    // is thrown for the missing serverId.
    if (4 != (4 and bitMask0)) throwMissingFieldException(bitMask0, 4, descriptor)
    // The check above means serverId was decoded, so the !! cannot fail here.
    return DiaryDetailParams(serverId!!).readBase(bitMask0, version, userId)
  }

  override val descriptor: SerialDescriptor
    get() = serialDescriptor

  override fun serialize(encode: Encoder, `value`: DiaryDetailParams) {
    val output = encode.beginStructure(descriptor)
    // inherited version and userId
    BaseParams.writeSelf(`value`, output, descriptor)
    // Index 2 comes after the two inherited elements that writeSelf has already written at indices
    // 0 and 1.
    output.encodeStringElement(descriptor, 2, `value`.serverId)
    output.endStructure(descriptor)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
