/*
 * Serializer for EmmoPayInfo, which has a string type marked optional and an int amount.
 * deserialize accepts the elements in any order and sets a bitmask bit for each one it sees. If
 * type was present it calls the two-argument constructor; otherwise it calls the one-argument
 * constructor, so the class supplies its own type. serialize leaves type out when it equals
 * "crystal", unless the format asks for defaults to be encoded. amount is always written.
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

object EmmoPayInfoSerializer : GeneratedSerializer<EmmoPayInfo> {
  private val serialDescriptor = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.params.EmmoPayInfo", this, 2).apply {
    addElement("type", true)
    addElement("amount")
  }

  /**
   * The entries follow the descriptor indices: String for type at 0 and Int for amount at 1.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), Int.serializer())

  override fun deserialize(decode: Decoder): EmmoPayInfo {
    var bitMask0 = 0
    var local0: String? = null
    // No presence check is made for amount, so if it never appears, this 0 is what reaches the
    // constructor.
    var local1: Int = 0
    val inp = decode.beginStructure(descriptor)
    mainLoop@ while (true) {
      when (val idx = inp.decodeElementIndex(descriptor)) {
        CompositeDecoder.DECODE_DONE -> break@mainLoop
        0 -> {
          local0 = inp.decodeStringElement(descriptor, idx)
          bitMask0 = bitMask0 or 1
        }
        1 -> {
          local1 = inp.decodeIntElement(descriptor, idx)
          bitMask0 = bitMask0 or 2
        }
        else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (idx))
      }
    }
    inp.endStructure(descriptor)
    // For {"amount":5} the mask is 2 and bit 1 is clear, so the result is EmmoPayInfo(5).
    return if (bitMask0 and 1 != 0) EmmoPayInfo(local0!!, local1) else EmmoPayInfo(local1)
  }

  override val descriptor: SerialDescriptor
    get() = serialDescriptor

  override fun serialize(encode: Encoder, `value`: EmmoPayInfo) {
    val output = encode.beginStructure(descriptor)
    // A type of "crystal" is skipped unless defaults are encoded, and any other value is written.
    if (output.shouldEncodeElementDefault(descriptor, 0) || `value`.type != "crystal") {
      output.encodeStringElement(descriptor, 0, `value`.type)
    }
    output.encodeIntElement(descriptor, 1, `value`.amount)
    output.endStructure(descriptor)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
