/*
 * Serializer for HomesteadResult: a records list plus total, current, size and pages integers, all
 * optional. Absent integers decode as 0 and absent records as an empty list. serialize omits
 * exactly those default values unless the format asks for defaults, so omission and decoding
 * agree.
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
object HomesteadResultSerializer : GeneratedSerializer<HomesteadResult> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.result.HomesteadResult", this, 5).apply {
    addElement("records", true)
    addElement("total", true)
    addElement("current", true)
    addElement("size", true)
    addElement("pages", true)
  }

  /**
   * The order must match the descriptor: index 0 uses the lazily built list serializer from
   * HomesteadResult, and indices 1 to 4 use plain Int serializers.
   */
  public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    HomesteadResult.childSerializers[0].value, 
    Int.serializer(), 
    Int.serializer(), 
    Int.serializer(), 
    Int.serializer())

  public override fun deserialize(decoder: Decoder): HomesteadResult {
    val dec = decoder.beginStructure(descriptor)
    var records: List<app.content.User> ?= null
    var total: Int = 0
    var current: Int = 0
    var size: Int = 0
    var pages: Int = 0
    var flag: Boolean = true
    var index: Int = 0
    // Each decodeIntElement call overwrites its local, so a repeated key keeps its last value; any
    // index past 4 throws SerializationException.
    loop@ while (flag) {
      index = dec.decodeElementIndex(descriptor)
      when (index) {
        CompositeDecoder.DECODE_DONE -> flag = false
        0 -> {
          records = dec.decodeSerializableElement(descriptor, 0, HomesteadResult.childSerializers[0].value, records) as List<app.content.User>
        }
        1 -> {
          total = dec.decodeIntElement(descriptor, 1)
        }
        2 -> {
          current = dec.decodeIntElement(descriptor, 2)
        }
        3 -> {
          size = dec.decodeIntElement(descriptor, 3)
        }
        4 -> {
          pages = dec.decodeIntElement(descriptor, 4)
        }
        else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
      }
    }
    dec.endStructure(descriptor)
    // For example, a payload with only total 12 yields an empty records list, total 12, and 0 for
    // current, size and pages.
    return HomesteadResult(records ?: listOf<app.content.User>(),total, current, size, pages)
  }

  public override fun serialize(encoder: Encoder, obj: HomesteadResult) {
    val output = encoder.beginStructure(descriptor)
    val records = obj.records
    if (output.shouldEncodeElementDefault(descriptor, 0) || records != listOf<app.content.User>()) 
      output.encodeSerializableElement(descriptor, 0, HomesteadResult.childSerializers[0].value as KSerializer<List<app.content.User>>, records)
    
    val total = obj.total
    // After decoding, a zero total cannot be told apart from a missing one, so it is skipped
    // unless defaults are encoded.
    if (output.shouldEncodeElementDefault(descriptor, 1) || total != 0) 
      output.encodeIntElement(descriptor, 1, total)
    
    val current = obj.current
    if (output.shouldEncodeElementDefault(descriptor, 2) || current != 0) 
      output.encodeIntElement(descriptor, 2, current)
    
    // The property read is size_, while the serialized element keeps the name size.
    val size = obj.size_
    if (output.shouldEncodeElementDefault(descriptor, 3) || size != 0) 
      output.encodeIntElement(descriptor, 3, size)
    
    val pages = obj.pages
    if (output.shouldEncodeElementDefault(descriptor, 4) || pages != 0) 
      output.encodeIntElement(descriptor, 4, pages)
    
    output.endStructure(descriptor)
  }

  public override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
