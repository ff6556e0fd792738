/*
 * Converts BaseEntity<T>, made of code, msg and a nullable data element, and hands the data
 * element to the serializer for T passed to the constructor, which BaseEntity.serializer supplies.
 * All three elements are optional: serialize skips values equal to 0, "" or null unless the format
 * wants defaults. deserialize records which elements arrived in a bit mask and falls back to those
 * same defaults for the others.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.content

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor

public class BaseEntitySerializer<T : Any>(private val dataSerializer: kotlinx.serialization.KSerializer<T>) : kotlinx.serialization.internal.GeneratedSerializer<app.content.BaseEntity<T>> {
  public override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
      buildClassSerialDescriptor("emmo.diary.app.entity.BaseEntity") {
    element("code", Int.serializer().descriptor, isOptional = true)
    element("msg", String.serializer().descriptor, isOptional = true)
    // data wraps T's serializer as nullable, so a null payload can be written and read even though
    // T itself is non-null.
    element("data", dataSerializer.nullable.descriptor, isOptional = true)
  }

  /**
   * Returns the serializer for T as this type's only type-argument serializer.
   */
  public override fun typeParametersSerializers(): Array<kotlinx.serialization.KSerializer<*>> =
      arrayOf(dataSerializer)

  public override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(Int.serializer(),
      String.serializer(), dataSerializer.nullable)

  public override fun serialize(encoder: kotlinx.serialization.encoding.Encoder,
      `value`: app.content.BaseEntity<T>) {
    val output = encoder.beginStructure(descriptor)
    if (output.shouldEncodeElementDefault(descriptor, 0) || value.code != 0) {
      output.encodeIntElement(descriptor, 0, value.code)
    }
    if (output.shouldEncodeElementDefault(descriptor, 1) || value.msg != "") {
      output.encodeStringElement(descriptor, 1, value.msg)
    }
    if (output.shouldEncodeElementDefault(descriptor, 2) || value.data != null) {
      output.encodeNullableSerializableElement(descriptor, 2, dataSerializer, value.data)
    }
    output.endStructure(descriptor)
  }

  public override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): app.content.BaseEntity<T> {
    var bitMask0 = 0
    val input = decoder.beginStructure(descriptor)
    var index = 0
    var local0 = 0
    var local1: String? = null
    var local2: T? = null
    var readAll = true
    while (readAll) {
      index = input.decodeElementIndex(descriptor)
      when(index) {
        -1 -> readAll = false
        0 -> {
          local0 = input.decodeIntElement(descriptor, 0)
          bitMask0 = bitMask0 or 1
        }
        1 -> {
          // msg is decoded as a non-null String; local1 stays null only when bit 2 is unset, which
          // is why the !! below runs only after that bit check.
          local1 = input.decodeStringElement(descriptor, 1)
          bitMask0 = bitMask0 or 2
        }
        2 -> {
          local2 = input.decodeNullableSerializableElement(descriptor, 2, dataSerializer,
              local2)
          bitMask0 = bitMask0 or 4
        }
        else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
      }
    }
    input.endStructure(descriptor)
    return BaseEntity(code = if ((0b1 and bitMask0) == 0) 0 else local0, msg = if ((0b10 and
        bitMask0) == 0) "" else local1!!, data = if ((0b100 and bitMask0) == 0) null else local2)
  }
}
