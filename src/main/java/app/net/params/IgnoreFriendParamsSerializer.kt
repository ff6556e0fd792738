/*
 * Serializer for IgnoreFriendParams, built like the other hand-written BaseParams serializers. Its
 * three descriptor elements are the inherited version and userId, which may be absent, and
 * linkUserId, which must be present. Decoding loops over the elements the input holds and ORs one
 * bit per element into a mask. It fails if linkUserId is missing, then constructs the object and
 * lets readBase apply the inherited values according to the mask. Encoding delegates indices 0 and
 * 1 to BaseParams.writeSelf and writes linkUserId itself at index 2.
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

object IgnoreFriendParamsSerializer : GeneratedSerializer<IgnoreFriendParams> {
  /**
   * Passing true marks an element optional; linkUserId has no flag and is the only element the
   * decoder insists on.
   */
  private val serialDescriptor = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.params.IgnoreFriendParams", this, 3).apply {
    addElement("version", true)
    addElement("userId", true)
    addElement("linkUserId")
  }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer(), String.serializer())

  override fun deserialize(decode: Decoder): IgnoreFriendParams {
    // Bits 1, 2 and 4 stand for version, userId and linkUserId in that order.
    var bitMask0 = 0
    var version: String? = null
    var userId: String? = null
    var linkUserId: String? = null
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
          linkUserId = inp.decodeStringElement(descriptor, idx)
          bitMask0 = bitMask0 or 4
        }
        else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (idx))
      }
    }
    inp.endStructure(descriptor)
    // A body with only linkUserId gives a mask of 4 and passes, while one with version alone gives
    // 1 and throws.
    if ((bitMask0 and 4) != 4) throwMissingFieldException(bitMask0, 4, descriptor)
    // readBase receives the full mask so it can tell which of version and userId were really
    // decoded.
    return IgnoreFriendParams(linkUserId!!).readBase(bitMask0, version, userId)
  }

  override val descriptor: SerialDescriptor
    get() = serialDescriptor

  override fun serialize(encode: Encoder, `value`: IgnoreFriendParams) {
    val output = encode.beginStructure(descriptor)
    // inherited version and userId
    BaseParams.writeSelf(`value`, output, descriptor)
    // This must stay at index 2, because writeSelf fills the first two slots of the same
    // descriptor.
    output.encodeStringElement(descriptor, 2, `value`.linkUserId)
    output.endStructure(descriptor)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
