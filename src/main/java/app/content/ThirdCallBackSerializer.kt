/*
 * Converts ThirdCallBack to and from a single required string element, code. serialize always
 * writes it. deserialize reads elements until the decoder signals the end, records in bit 1
 * whether code appeared, and rejects input that lacks it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.content

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor

object ThirdCallBackSerializer : kotlinx.serialization.internal.GeneratedSerializer<app.content.ThirdCallBack> {
  public override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
      buildClassSerialDescriptor("emmo.diary.app.entity.ThirdCallBack") {
    // isOptional = false makes code required, since there is no default to fall back on.
    element("code", String.serializer().descriptor, isOptional = false)
  }

  public override fun typeParametersSerializers(): Array<kotlinx.serialization.KSerializer<*>> =
      emptyArray()

  public override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> =
      arrayOf(String.serializer())

  public override fun serialize(encoder: kotlinx.serialization.encoding.Encoder,
      `value`: app.content.ThirdCallBack) {
    val output = encoder.beginStructure(descriptor)
    output.encodeStringElement(descriptor, 0, value.code)
    output.endStructure(descriptor)
  }

  public override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): app.content.ThirdCallBack {
    var bitMask0 = 0
    val input = decoder.beginStructure(descriptor)
    var index = 0
    var local0: String? = null
    var readAll = true
    while (readAll) {
      index = input.decodeElementIndex(descriptor)
      when(index) {
        -1 -> readAll = false
        // Index 0 is the only known element; any other index throws UnknownFieldException.
        0 -> {
          local0 = input.decodeStringElement(descriptor, 0)
          bitMask0 = bitMask0 or 1
        }
        else -> throw kotlinx.serialization.UnknownFieldException(index)
      }
    }
    input.endStructure(descriptor)
    // The input must contain code. If code is absent, a missing-field error is thrown.
    if ((bitMask0 and 1) == 0) kotlinx.serialization.internal.throwMissingFieldException(bitMask0, 1, descriptor)
    // The !! cannot fail here, because the missing-field check above throws whenever bit 1 is
    // unset and decodeStringElement returns a non-null String.
    return ThirdCallBack(code = local0!!)
  }
}
