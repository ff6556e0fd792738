/*
 * Converts AttachAttr to and from any kotlinx.serialization format as nine optional elements whose
 * indices 0–8 follow the order of the data class's properties. serialize writes an element only
 * when its value differs from the constructor default or the format asks for defaults. deserialize
 * loops over the element indices the decoder reports, records which ones arrived in a bit mask,
 * and fills the absent ones with those same defaults. The descriptor, childSerializers and both
 * methods must list elements in the same order, because the index is the only link between them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.content

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor

object AttachAttrSerializer : kotlinx.serialization.internal.GeneratedSerializer<app.content.AttachAttr> {
  /**
   * Every element is optional, so input with none of them still decodes to an AttachAttr holding
   * all defaults.
   */
  public override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
      buildClassSerialDescriptor("emmo.diary.app.entity.AttachAttr") {
    element("start", Int.serializer().descriptor, isOptional = true)
    element("end", Int.serializer().descriptor, isOptional = true)
    element("path", String.serializer().nullable.descriptor, isOptional = true)
    element("remoteUrl", String.serializer().nullable.descriptor, isOptional = true)
    element("type", Int.serializer().descriptor, isOptional = true)
    element("width", Double.serializer().descriptor, isOptional = true)
    element("height", Double.serializer().descriptor, isOptional = true)
    element("duration", Double.serializer().descriptor, isOptional = true)
    element("fileSizeBytes", Long.serializer().nullable.descriptor, isOptional = true)
  }

  public override fun typeParametersSerializers(): Array<kotlinx.serialization.KSerializer<*>> =
      emptyArray()

  /**
   * Positions here line up with the descriptor's elements; path, remoteUrl and fileSizeBytes are
   * the nullable ones.
   */
  public override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(Int.serializer(),
      Int.serializer(), String.serializer().nullable, String.serializer().nullable, Int.serializer(),
      Double.serializer(), Double.serializer(), Double.serializer(), Long.serializer().nullable)

  public override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, `value`: app.content.AttachAttr) {
    val output = encoder.beginStructure(descriptor)
    if (output.shouldEncodeElementDefault(descriptor, 0) || value.start != 0) {
      output.encodeIntElement(descriptor, 0, value.start)
    }
    if (output.shouldEncodeElementDefault(descriptor, 1) || value.end != 0) {
      output.encodeIntElement(descriptor, 1, value.end)
    }
    // The default for path is the empty string, not null, so a null path differs from the default
    // and is written as an explicit null.
    if (output.shouldEncodeElementDefault(descriptor, 2) || value.path != "") {
      output.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.path)
    }
    if (output.shouldEncodeElementDefault(descriptor, 3) || value.remoteUrl != "") {
      output.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.remoteUrl)
    }
    if (output.shouldEncodeElementDefault(descriptor, 4) || value.type != 0) {
      output.encodeIntElement(descriptor, 4, value.type)
    }
    // Double.compareTo treats -0.0 and NaN as different from 0.0, so both are written rather than
    // dropped as defaults.
    if (output.shouldEncodeElementDefault(descriptor, 5) || value.width.compareTo(0.0) != 0) {
      output.encodeDoubleElement(descriptor, 5, value.width)
    }
    if (output.shouldEncodeElementDefault(descriptor, 6) || value.height.compareTo(0.0) != 0) {
      output.encodeDoubleElement(descriptor, 6, value.height)
    }
    if (output.shouldEncodeElementDefault(descriptor, 7) || value.duration.compareTo(0.0) != 0) {
      output.encodeDoubleElement(descriptor, 7, value.duration)
    }
    if (output.shouldEncodeElementDefault(descriptor, 8) || value.fileSizeBytes != null) {
      output.encodeNullableSerializableElement(descriptor, 8, Long.serializer(), value.fileSizeBytes)
    }
    output.endStructure(descriptor)
  }

  public override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): app.content.AttachAttr {
    // Bit n of bitMask0 marks that element n was read; for example, input holding only type and
    // width sets 16 or 32, giving 48.
    var bitMask0 = 0
    val input = decoder.beginStructure(descriptor)
    var index = 0
    var local0 = 0
    var local1 = 0
    var local2: String? = null
    var local3: String? = null
    var local4 = 0
    var local5 = 0.0
    var local6 = 0.0
    var local7 = 0.0
    var local8: Long? = null
    var readAll = true
    while (readAll) {
      // Elements may arrive in any order; each index stores its value and sets its own bit, and -1
      // ends the loop.
      index = input.decodeElementIndex(descriptor)
      when(index) {
        -1 -> readAll = false
        0 -> {
          local0 = input.decodeIntElement(descriptor, 0)
          bitMask0 = bitMask0 or 1
        }
        1 -> {
          local1 = input.decodeIntElement(descriptor, 1)
          bitMask0 = bitMask0 or 2
        }
        2 -> {
          // An explicit null is stored here but still sets bit 4, so the object keeps null instead
          // of the empty-string default.
          local2 = input.decodeNullableSerializableElement(descriptor, 2, String.serializer(), local2)
          bitMask0 = bitMask0 or 4
        }
        3 -> {
          local3 = input.decodeNullableSerializableElement(descriptor, 3, String.serializer(), local3)
          bitMask0 = bitMask0 or 8
        }
        4 -> {
          local4 = input.decodeIntElement(descriptor, 4)
          bitMask0 = bitMask0 or 16
        }
        5 -> {
          local5 = input.decodeDoubleElement(descriptor, 5)
          bitMask0 = bitMask0 or 32
        }
        6 -> {
          local6 = input.decodeDoubleElement(descriptor, 6)
          bitMask0 = bitMask0 or 64
        }
        7 -> {
          local7 = input.decodeDoubleElement(descriptor, 7)
          bitMask0 = bitMask0 or 128
        }
        8 -> {
          local8 = input.decodeNullableSerializableElement(descriptor, 8, Long.serializer(),
              local8)
          bitMask0 = bitMask0 or 256
        }
        else -> throw kotlinx.serialization.UnknownFieldException(index)
      }
    }
    input.endStructure(descriptor)
    // The object starts with constructor defaults and each property is then overwritten; a cleared
    // bit restores the declared default, so an absent path or remoteUrl becomes "" and an absent
    // fileSizeBytes becomes null.
    val obj = AttachAttr()
    obj.start = if ((0b1 and bitMask0) == 0) 0 else local0
    obj.end = if ((0b10 and bitMask0) == 0) 0 else local1
    obj.path = if ((0b100 and bitMask0) == 0) "" else local2
    obj.remoteUrl = if ((0b1000 and bitMask0) == 0) "" else local3
    obj.type = if ((0b10000 and bitMask0) == 0) 0 else local4
    obj.width = if ((0b100000 and bitMask0) == 0) 0.0 else local5
    obj.height = if ((0b1000000 and bitMask0) == 0) 0.0 else local6
    obj.duration = if ((0b10000000 and bitMask0) == 0) 0.0 else local7
    obj.fileSizeBytes = if ((0b100000000 and bitMask0) == 0) null else local8
    return obj
  }
}
