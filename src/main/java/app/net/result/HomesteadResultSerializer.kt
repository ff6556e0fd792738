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
object HomesteadResultSerializer : GeneratedSerializer<HomesteadResult> {
  /**
   * The order of these five optional elements fixes the indices used in childSerializers,
   * deserialize and serialize, so they must change together.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.result.HomesteadResult", this, 5).apply {
    addElement("records", true)
    addElement("total", true)
    addElement("current", true)
    addElement("size", true)
    addElement("pages", true)
  }

  public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    HomesteadResult.childSerializers[0].value, 
    Int.serializer(), 
    Int.serializer(), 
    Int.serializer(), 
    Int.serializer())

  /**
   * Any missing integer stays 0 and missing records become an empty list, so an absent key and an
   * explicit zero cannot be told apart.
   */
  public override fun deserialize(decoder: Decoder): HomesteadResult {
    val dec = decoder.beginStructure(descriptor)
    var local0: List<app.content.User> ?= null
    var local1: Int = 0
    var local2: Int = 0
    var local3: Int = 0
    var local4: Int = 0
    var flag: Boolean = true
    var index: Int = 0
    // Elements may arrive in any order; the loop ends only when the decoder reports DECODE_DONE.
    loop@ while (flag) {
      index = dec.decodeElementIndex(descriptor)
      when (index) {
        CompositeDecoder.DECODE_DONE -> flag = false
        0 -> {
          local0 = dec.decodeSerializableElement(descriptor, 0, HomesteadResult.childSerializers[0].value, local0) as List<app.content.User>
        }
        1 -> {
          local1 = dec.decodeIntElement(descriptor, 1)
        }
        2 -> {
          local2 = dec.decodeIntElement(descriptor, 2)
        }
        3 -> {
          local3 = dec.decodeIntElement(descriptor, 3)
        }
        4 -> {
          local4 = dec.decodeIntElement(descriptor, 4)
        }
        else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
      }
    }
    dec.endStructure(descriptor)
    // The argument order must match the constructor: records, total, current, size_, pages.
    return HomesteadResult(local0 ?: listOf<app.content.User>(),local1, local2, local3, local4)
  }

  public override fun serialize(encoder: Encoder, obj: HomesteadResult) {
    val output = encoder.beginStructure(descriptor)
    val local0 = obj.records
    if (output.shouldEncodeElementDefault(descriptor, 0) || local0 != listOf<app.content.User>()) 
      output.encodeSerializableElement(descriptor, 0, HomesteadResult.childSerializers[0].value as KSerializer<List<app.content.User>>, local0)
    
    val local1 = obj.total
    // Zero counts and an empty records list are skipped unless defaults are encoded. Decoding sets
    // them back to the same values.
    if (output.shouldEncodeElementDefault(descriptor, 1) || local1 != 0) 
      output.encodeIntElement(descriptor, 1, local1)
    
    val local2 = obj.current
    if (output.shouldEncodeElementDefault(descriptor, 2) || local2 != 0) 
      output.encodeIntElement(descriptor, 2, local2)
    
    // The property size_ is written under the serial name "size", which is declared at index 3.
    val local3 = obj.size_
    if (output.shouldEncodeElementDefault(descriptor, 3) || local3 != 0) 
      output.encodeIntElement(descriptor, 3, local3)
    
    val local4 = obj.pages
    if (output.shouldEncodeElementDefault(descriptor, 4) || local4 != 0) 
      output.encodeIntElement(descriptor, 4, local4)
    
    output.endStructure(descriptor)
  }

  public override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
