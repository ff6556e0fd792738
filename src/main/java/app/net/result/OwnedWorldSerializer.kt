/*
 * Serializer for OwnedWorld with a required "id" and three optional elements: the nullable "name"
 * and "exampleImageUrl", and "defaultWorld", a string whose default is "0". serialize always
 * writes id and skips each optional element that holds its default, unless the format asks for
 * defaults. deserialize collects elements by index until DECODE_DONE. It then builds OwnedWorld,
 * throwing MissingFieldException when id never appeared.
 */
package app.net.result

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object OwnedWorldSerializer : GeneratedSerializer<OwnedWorld> {
  internal const val ID = 0

  internal const val NAME = 1

  internal const val EXAMPLE_IMAGE_URL = 2

  internal const val DEFAULT_WORLD = 3

  override val descriptor: SerialDescriptor =
      buildClassSerialDescriptor("emmo.diary.app.entity.net.result.OwnedWorld") {
        element("id", String.serializer().descriptor)
        element("name", String.serializer().nullable.descriptor, isOptional = true)
        element("exampleImageUrl", String.serializer().nullable.descriptor, isOptional = true)
        // Unlike name and exampleImageUrl, defaultWorld is not nullable, so it is read with
        // decodeStringElement and has no null case.
        element("defaultWorld", String.serializer().descriptor, isOptional = true)
      }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(),
      String.serializer().nullable, String.serializer().nullable, String.serializer())

  override fun serialize(encoder: Encoder, value: OwnedWorld) {
    val output = encoder.beginStructure(descriptor)
    // id has no default and is written every time, matching its non-optional descriptor entry.
    output.encodeStringElement(descriptor, ID, value.id)
    if (output.shouldEncodeElementDefault(descriptor, NAME) || value.name != null) {
      output.encodeNullableSerializableElement(descriptor, NAME, String.serializer(), value.name)
    }
    if (output.shouldEncodeElementDefault(descriptor, EXAMPLE_IMAGE_URL) || value.exampleImageUrl != null) {
      output.encodeNullableSerializableElement(descriptor, EXAMPLE_IMAGE_URL, String.serializer(), value.exampleImageUrl)
    }
    // The omission test compares with the string "0", the same default deserialize applies, so a
    // world whose defaultWorld is "0" is written without that key.
    if (output.shouldEncodeElementDefault(descriptor, DEFAULT_WORLD) || value.defaultWorld != "0") {
      output.encodeStringElement(descriptor, DEFAULT_WORLD, value.defaultWorld)
    }
    output.endStructure(descriptor)
  }

  override fun deserialize(decoder: Decoder): OwnedWorld {
    // Bits 0b0001 to 0b1000 mark id, name, exampleImageUrl and defaultWorld as read.
    var bitMask0 = 0
    var id: String? = null
    var name: String? = null
    var exampleImageUrl: String? = null
    var defaultWorld: String? = null
    val input = decoder.beginStructure(descriptor)
    loop@ while (true) {
      when (val index = input.decodeElementIndex(descriptor)) {
        CompositeDecoder.DECODE_DONE -> break@loop
        0 -> {
          id = input.decodeStringElement(descriptor, ID)
          bitMask0 = bitMask0 or 0b0001
        }
        1 -> {
          // decodeNullableSerializableElement accepts a JSON null here and stores null, just as if
          // the key were absent.
          name = input.decodeNullableSerializableElement(descriptor, NAME, String.serializer(), name)
          bitMask0 = bitMask0 or 0b0010
        }
        2 -> {
          exampleImageUrl = input.decodeNullableSerializableElement(descriptor, EXAMPLE_IMAGE_URL, String.serializer(), exampleImageUrl)
          bitMask0 = bitMask0 or 0b0100
        }
        3 -> {
          defaultWorld = input.decodeStringElement(descriptor, DEFAULT_WORLD)
          bitMask0 = bitMask0 or 0b1000
        }
        else -> throw SerializationException("Unknown element index: $index")
      }
    }
    input.endStructure(descriptor)
    // Only id and defaultWorld consult bitMask0. name and exampleImageUrl start as null, which is
    // also the value serialize omits, so they pass straight through. For example, {"id":"7"} gives
    // null name and exampleImageUrl and defaultWorld "0", while {} throws MissingFieldException
    // for "id".
    return OwnedWorld(
      id = if ((bitMask0 and 0b0001) == 0) throw MissingFieldException("id", descriptor.serialName) else id!!,
      name = name,
      exampleImageUrl = exampleImageUrl,
      defaultWorld = if ((bitMask0 and 0b1000) == 0) "0" else defaultWorld!!
    )
  }
}
