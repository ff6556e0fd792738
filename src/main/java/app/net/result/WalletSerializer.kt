/*
 * Serializer for Wallet with two optional Int elements, gem at index 0 and crystal at index 1,
 * both defaulting to 0. serialize drops a zero count unless the format asks for defaults.
 * deserialize puts 0 back for any count that was not read, so omission and fallback use the same
 * value.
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
internal object WalletSerializer : GeneratedSerializer<Wallet> {
  internal const val GEM = 0

  internal const val CRYSTAL = 1

  /**
   * The element order here must match the GEM and CRYSTAL constants.
   */
  override val descriptor: SerialDescriptor =
      buildClassSerialDescriptor("emmo.diary.app.entity.net.result.Wallet") {
        element("gem", Int.serializer().descriptor, isOptional = true)
        element("crystal", Int.serializer().descriptor, isOptional = true)
      }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Int.serializer(), Int.serializer())

  override fun serialize(encoder: Encoder, value: Wallet) {
    val output = encoder.beginStructure(descriptor)
    // For example, Wallet(gem = 0, crystal = 5) encodes as {"crystal":5} when Json encodeDefaults
    // is off.
    if (output.shouldEncodeElementDefault(descriptor, GEM) || value.gem != 0) {
      output.encodeIntElement(descriptor, GEM, value.gem)
    }
    if (output.shouldEncodeElementDefault(descriptor, CRYSTAL) || value.crystal != 0) {
      output.encodeIntElement(descriptor, CRYSTAL, value.crystal)
    }
    output.endStructure(descriptor)
  }

  override fun deserialize(decoder: Decoder): Wallet {
    // bitMask0 tracks which counts were read (0b1 for gem, 0b10 for crystal). The locals are
    // primitive Int, so no null check is needed.
    var bitMask0 = 0
    var local0: Int = 0
    var local1: Int = 0
    val input = decoder.beginStructure(descriptor)
    loop@ while (true) {
      when (val index = input.decodeElementIndex(descriptor)) {
        CompositeDecoder.DECODE_DONE -> break@loop
        0 -> {
          local0 = input.decodeIntElement(descriptor, GEM)
          bitMask0 = bitMask0 or 0b1
        }
        1 -> {
          local1 = input.decodeIntElement(descriptor, CRYSTAL)
          bitMask0 = bitMask0 or 0b10
        }
        else -> throw SerializationException("Unknown element index: $index")
      }
    }
    input.endStructure(descriptor)
    // Reading {"crystal":5} leaves bitMask0 = 0b10, so gem falls back to 0 and crystal is 5. A 0
    // present in the input gives the same Wallet as an absent key.
    return Wallet(
      gem = if ((bitMask0 and 0b1) == 0) 0 else local0,
      crystal = if ((bitMask0 and 0b10) == 0) 0 else local1
    )
  }
}
